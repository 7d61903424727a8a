// Stand-in for Bukkit's Cancellable (the Spigot API is not served here).
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();
    void setCancelled(boolean cancel);
}
