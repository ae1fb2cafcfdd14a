// Stand-in for the Bukkit API: an online player, who keeps and prints what its client is shown.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;

public class Player {
	/** What the client was shown. */
	public final List<String> messages = new ArrayList<String>();
	/** Players hidden from this one. */
	public final List<Player> hidden = new ArrayList<Player>();
	/** Granted permissions. */
	public final Set<String> permissions = new HashSet<String>();
	/** The block change shown, or null. */
	public Material blockChange;
	/** The kick message, or null. */
	public String kickMessage;
	private final String name;
	private final boolean op;
	private GameMode gameMode = GameMode.SURVIVAL;

	/** A player, op or not. */
	public Player(String name, boolean op) {
		this.name = name;
		this.op = op;
	}
	/** The name. */
	public String getName() {
		return name;
	}
	/** The name shown in chat. */
	public String getDisplayName() {
		return name;
	}
	/** Whether the player is a real op. */
	public boolean isOp() {
		return op;
	}
	/** Ops hold every permission, others those granted. */
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}
	/** The game mode. */
	public GameMode getGameMode() {
		return gameMode;
	}
	/** Changes the game mode. */
	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}
	/** Where the player stands. */
	public Location getLocation() {
		return new Location(0, 64, 0);
	}
	/** Sends a chat message. */
	public void sendMessage(String message) {
		messages.add(message);
		show("is told: " + message);
	}
	/** Shows the message and takes the player off the server. */
	public void kickPlayer(String message) {
		kickMessage = message;
		show("is kicked: " + message);
		Bukkit.getServer().quit(this);
	}
	/** Hides the other player from this one. */
	public void hidePlayer(Player player) {
		hidden.add(player);
		show("no longer sees " + player.getName());
	}
	/** Shows a block that the world does not hold. */
	public void sendBlockChange(Location location, Material material, byte data) {
		blockChange = material;
		show("sees " + material + " at " + location);
	}
	private void show(String what) {
		System.out.println(name + " " + what.replace('\n', ' '));
	}
}
