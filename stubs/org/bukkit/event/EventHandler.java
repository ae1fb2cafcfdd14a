// Stand-in for the Bukkit API: marks an event handler method.
package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
	/** When the handler is called beside others. */
	EventPriority priority() default EventPriority.NORMAL;
}
