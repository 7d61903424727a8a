// Stand-in for Bukkit's PluginManager (the Spigot API is not served here): loaded plug-ins and the event bus.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();

    public void addPlugin(Plugin plugin) { plugins.put(plugin.getName(), plugin); }

    public Plugin getPlugin(String name) { return plugins.get(name); }

    public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }

    /** Each method marked @EventHandler that takes one event, static ones too, as a handler. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Object[] {handler.priority(), Modifier.isStatic(method.getModifiers()) ? null : listener, method, plugin});
            }
        }
        handlers.sort(Comparator.comparingInt(entry -> ((Enum<?>) entry[0]).ordinal()));
    }

    /** Runs every handler of the event's type by priority; one that throws is reported and the rest go on. */
    public <T extends Event> T callEvent(T event) {
        for (Object[] entry : new ArrayList<>(handlers)) {
            Method method = (Method) entry[2];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(entry[1], event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to " + ((Plugin) entry[3]).getName());
                    (e.getCause() == null ? e : e.getCause()).printStackTrace();
                }
            }
        }
        return event;
    }
}
