// Stand-in for the Bukkit API: a typed command, which the server runs unless it is cancelled.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent extends PlayerEvent {
	private final String message;
	private boolean cancelled;

	/** The player typed message, slash included. */
	public PlayerCommandPreprocessEvent(Player player, String message) {
		super(player);
		this.message = message;
	}
	/** What the player typed. */
	public String getMessage() {
		return message;
	}
	/** Whether the command is stopped. */
	public boolean isCancelled() {
		return cancelled;
	}
	/** Stops the command, or lets it go on. */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
