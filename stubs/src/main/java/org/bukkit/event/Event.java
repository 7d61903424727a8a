// Stand-in for Bukkit's Event (the Spigot API is not served here).
package org.bukkit.event;

public abstract class Event {
}
