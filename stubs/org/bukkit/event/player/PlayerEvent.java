// Stand-in for the Bukkit API: an event about one player.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerEvent {
	private final Player player;

	/** An event about this player. */
	public PlayerEvent(Player player) {
		this.player = player;
	}
	/** The player the event is about. */
	public Player getPlayer() {
		return player;
	}
}
