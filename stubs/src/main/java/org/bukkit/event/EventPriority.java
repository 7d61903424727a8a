// Stand-in for Bukkit's EventPriority (the Spigot API is not served here): handlers run in this order.
package org.bukkit.event;

public enum EventPriority { NORMAL, MONITOR }
