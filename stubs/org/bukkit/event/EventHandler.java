// Stand-in for the Paper API: marks a listener method that PluginManager calls.
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
    EventPriority priority() default EventPriority.NORMAL;

    // Nothing cancels an event on the stand-in server, so this changes nothing there.
    boolean ignoreCancelled() default false;
}
