// Stand-in for the server API (see README): only what MonsterLib calls, plus the host's own work.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private record Task(Plugin plugin, Runnable runnable, long firstTick, long period) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * Runs the task first delay ticks from now, but never on this tick, then every period ticks.
     */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
        tasks.add(new Task(plugin, runnable, currentTick + Math.max(delay, 1), period));
        return tasks.size();
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin() == plugin);
    }

    /**
     * Host call: advances the server one tick and runs the tasks due on it.
     */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (currentTick >= task.firstTick() && (currentTick - task.firstTick()) % task.period() == 0) {
                task.runnable().run();
            }
        }
    }
}
