// Stand-in for the Paper API: registers listeners and hands each event to its handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(Listener listener, Method method, EventPriority priority) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            // Unlike Paper, which also registers non-public handler methods and honors
            // ignoreCancelled, this stub takes only public methods and ignores ignoreCancelled.
            if (annotation != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(listener, method, annotation.priority()));
            }
        }
    }

    /** Runs every handler that takes the event's type, in priority order. */
    public void callEvent(Object event) {
        List<Handler> matching = handlers.stream()
                .filter(handler -> handler.method().getParameterTypes()[0].isInstance(event))
                .sorted(Comparator.comparing(Handler::priority))
                .toList();
        for (Handler handler : matching) {
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                // Paper logs a failing handler and goes on to the rest, while this stub throws and
                // skips the remaining handlers.
                throw new IllegalStateException("Handler failed: " + handler.method(), e);
            }
        }
    }
}
