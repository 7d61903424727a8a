// Stand-in for Bukkit's Dolphin, whose presence marks an API of 1.13 or later (the Spigot API is not served here).
package org.bukkit.entity;

public interface Dolphin {
}
