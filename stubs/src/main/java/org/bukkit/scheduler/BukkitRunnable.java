// Stand-in for Bukkit's BukkitRunnable (the Spigot API is not served here).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public int runTaskTimer(Plugin plugin, long delay, long period) {
        return Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this, delay, period);
    }
}
