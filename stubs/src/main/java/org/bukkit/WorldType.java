// Stand-in for Bukkit's WorldType (the Spigot API is not served here).
package org.bukkit;

public enum WorldType { NORMAL, FLAT }
