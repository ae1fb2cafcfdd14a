// Stand-in for the Bukkit server: loads the plugin plugin.yml names and drives it from a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final List<Player> players = new ArrayList<Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();

	/** Enables the installed plugins (Vault, WorldEdit, Essentials), then plugin.yml's. */
	public Server(String... installed) throws Exception {
		Bukkit.server = this;
		for(String name : installed) {
			if(name.equals("Vault")) {
				servicesManager.register(Permission.class, new Permission());
				servicesManager.register(Economy.class, new Economy() {});
			}
			pluginManager.enablePlugin(name, new JavaPlugin() {});
		}
		// Its "key: value" lines read as properties.
		Properties yml = new Properties();
		yml.load(Server.class.getResourceAsStream("/plugin.yml"));
		Object plugin = Class.forName(yml.getProperty("main")).getDeclaredConstructor().newInstance();
		pluginManager.enablePlugin(yml.getProperty("name"), (JavaPlugin) plugin);
	}
	/** A view of the players online. */
	public Collection<Player> getOnlinePlayers() {
		return Collections.unmodifiableList(players);
	}
	/** The online player of that name, ignoring case, else null. */
	public Player getPlayer(String name) {
		for(Player p : players) {
			if(p.getName().equalsIgnoreCase(name))
				return p;
		}
		return null;
	}
	/** The plugins. */
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	/** The services. */
	public ServicesManager getServicesManager() {
		return servicesManager;
	}
	/** The player comes online. */
	public void join(Player player) {
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}
	/** The player leaves, once the plugins are told. */
	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player);
	}
	/** The player types a command; returns whether it went through. */
	public boolean command(Player player, String message) {
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
		pluginManager.callEvent(event);
		if(!event.isCancelled())
			System.out.println(player.getName() + " issued server command: " + message);
		return !event.isCancelled();
	}
	/** The console: see the README. */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		Server server = new Server(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split(" +");
			if(w[0].equals("join") && w.length > 1) {
				boolean op = w.length > 2 && w[2].equals("op");
				Player p = new Player(w[1], op);
				for(int i = op ? 3 : 2; i < w.length; i++) {
					try {
						p.setGameMode(GameMode.valueOf(w[i].toUpperCase()));
					} catch(IllegalArgumentException notAGameMode) {
						p.permissions.add(w[i]);
					}
				}
				server.join(p);
				System.out.println(p.getName() + " joined in " + p.getGameMode());
				continue;
			}
			boolean quit = w[0].equals("quit") && w.length > 1;
			Player p = server.getPlayer(w[quit ? 1 : 0]);
			if(p == null)
				System.out.println("No player online: " + line);
			else if(quit)
				server.quit(p);
			else
				server.command(p, line.trim().substring(w[0].length()).trim());
		}
		server.getPluginManager().disablePlugins();
	}
}
