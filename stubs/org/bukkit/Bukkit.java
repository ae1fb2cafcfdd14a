// Stand-in for the Bukkit API: hands each call on to the one running stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public class Bukkit {
	static Server server;

	/** The running server. */
	public static Server getServer() {
		return server;
	}
	/** The players online now. */
	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
	/** The online player of that name, ignoring case, else null. */
	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
}
