// Stand-in for Bukkit's OfflinePlayer (the Spigot API is not served here).
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
