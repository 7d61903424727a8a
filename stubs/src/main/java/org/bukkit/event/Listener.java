// Stand-in for Bukkit's Listener (the Spigot API is not served here).
package org.bukkit.event;

public interface Listener {
}
