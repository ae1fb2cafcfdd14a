// Stand-in for the Bukkit API: the base class of a plugin.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public abstract class JavaPlugin {
	/** Called when the plugin is enabled. */
	public void onEnable() {
	}
	/** Called when the plugin is disabled. */
	public void onDisable() {
	}
	/** The server the plugin runs on. */
	public Server getServer() {
		return Bukkit.getServer();
	}
	/** The plugin's logger. */
	public Logger getLogger() {
		return Logger.getLogger(getClass().getSimpleName());
	}
}
