// Stand-in for Bukkit's scheduler (the Spigot API is not served here): each tick() is one server tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<long[]> timings = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private long currentTick;

    /** Runs the task after delay ticks, then every period ticks; a period under 1 counts as 1. */
    public synchronized int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        timings.add(new long[] {currentTick + Math.max(1, delay), Math.max(1, period)});
        tasks.add(task);
        return tasks.size();
    }

    public synchronized void tick() {
        currentTick++;
        for (int i = 0; i < tasks.size(); i++) {
            long[] timing = timings.get(i);
            if (timing[0] <= currentTick) {
                timing[0] += timing[1];
                try {
                    tasks.get(i).run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
