// Stand-in for the Bukkit API: a registered service provider.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
	private final T provider;

	/** Holds the provider. */
	public RegisteredServiceProvider(T provider) {
		this.provider = provider;
	}
	/** The object that provides the service. */
	public T getProvider() {
		return provider;
	}
}
