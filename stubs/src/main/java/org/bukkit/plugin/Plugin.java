// Stand-in for Bukkit's Plugin (the Spigot API is not served here).
package org.bukkit.plugin;

public interface Plugin {
    PluginDescriptionFile getDescription();

    default String getName() { return getDescription().getName(); }
}
