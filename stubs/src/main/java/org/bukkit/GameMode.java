// Stand-in for Bukkit's GameMode (the Spigot API is not served here).
package org.bukkit;

public enum GameMode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
