// Stand-in for the Bukkit API: the services that plugins provide to each other.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	private final Map<Class<?>, Object> providers = new HashMap<Class<?>, Object>();

	/** Registers the provider of a service. */
	public <T> void register(Class<T> service, T provider) {
		providers.put(service, provider);
	}
	/** The provider of a service, or null when nothing is registered. */
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		T provider = service.cast(providers.get(service));
		return provider == null ? null : new RegisteredServiceProvider<T>(provider);
	}
}
