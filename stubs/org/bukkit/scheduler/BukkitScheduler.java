// Stand-in for the Paper API: runs tasks on server ticks, which the console server advances.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTask(JavaPlugin plugin, Runnable task) {
        return schedule(task, 1, 0);
    }

    /** A delay under one tick still waits for the next tick, as on a server. */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        return schedule(task, Math.max(1, delay), Math.max(1, period));
    }

    private BukkitTask schedule(Runnable runnable, long delay, long period) {
        BukkitTask task = new BukkitTask(runnable, currentTick + delay, period);
        tasks.add(task);
        return task;
    }

    /** One server tick: runs each task that is due, in the order they were scheduled. */
    public void tick() {
        currentTick++;
        for (BukkitTask task : List.copyOf(tasks)) {
            if (task.isCancelled() || task.nextTick > currentTick) {
                continue;
            }
            task.runnable.run();
            if (task.period > 0) {
                task.nextTick += task.period;
            } else {
                task.cancel();
            }
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
