// Stand-in for the Bukkit API: enables plugins and calls their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<Listener, JavaPlugin>();

	/** Enables the plugin under its name. */
	public void enablePlugin(String name, JavaPlugin plugin) {
		plugins.put(name, plugin);
		plugin.onEnable();
	}
	/** The enabled plugin of that name, else null. */
	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}
	/** Registers the listener's @EventHandler methods. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.put(listener, plugin);
	}
	/** Calls each handler that takes the event, LOWEST first and MONITOR last. */
	public void callEvent(Object event) {
		try {
			for(EventPriority priority : EventPriority.values()) {
				for(Listener listener : new ArrayList<Listener>(listeners.keySet())) {
					for(Method m : listener.getClass().getMethods()) {
						EventHandler handler = m.getAnnotation(EventHandler.class);
						if(handler != null && handler.priority() == priority && m.getParameterTypes()[0].isInstance(event))
							m.invoke(listener, event);
					}
				}
			}
		} catch(ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
	/** Disables the plugin and drops its handlers and its name. */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		listeners.values().removeAll(Collections.singleton(plugin));
		plugins.values().removeAll(Collections.singleton(plugin));
	}
	/** Disables every plugin. */
	public void disablePlugins() {
		for(JavaPlugin plugin : new ArrayList<JavaPlugin>(plugins.values()))
			disablePlugin(plugin);
	}
}
