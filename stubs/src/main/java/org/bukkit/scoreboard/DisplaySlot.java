// Stand-in for Bukkit's DisplaySlot (the Spigot API is not served here).
package org.bukkit.scoreboard;

public enum DisplaySlot { SIDEBAR }
