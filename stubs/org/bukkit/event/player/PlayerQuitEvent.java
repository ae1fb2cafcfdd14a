// Stand-in for the Bukkit API: a player is leaving the server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
	/** The player is leaving. */
	public PlayerQuitEvent(Player player) {
		super(player);
	}
}
