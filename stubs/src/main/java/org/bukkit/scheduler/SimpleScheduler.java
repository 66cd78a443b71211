// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.scheduler;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;

public class SimpleScheduler implements BukkitScheduler {
    private final Map<Integer, BukkitTask> tasks = new ConcurrentSkipListMap<>();
    private final Set<Thread> workers = ConcurrentHashMap.newKeySet();
    private int lastId;
    private long currentTick;

    /**
     * Accepts tasks from a disabled plugin; Bukkit's scheduler throws IllegalPluginAccessException
     * for them.
     */
    private synchronized BukkitTask schedule(Plugin plugin, Runnable runnable, long delay, long period, boolean sync) {
        BukkitTask task = new BukkitTask(++lastId, plugin, runnable, period, sync);
        task.nextRun = currentTick + Math.max(1, delay);
        tasks.put(task.getTaskId(), task);
        return task;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 0, 0, true);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0, true);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A negative period is raised to 1 and repeats every tick, whereas Bukkit treats a
        // negative period as a task that does not repeat.
        return schedule(plugin, task, delay, Math.max(1, period), true);
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period).getTaskId();
    }

    /**
     * Starts a new daemon thread for each task, while Bukkit's scheduler runs asynchronous tasks
     * on a pool that reuses threads.
     */
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable runnable) {
        BukkitTask task = schedule(plugin, runnable, 0, 0, false);
        Thread thread = new Thread(() -> {
            run(task);
            workers.remove(Thread.currentThread());
        }, plugin.getName() + " async task #" + task.getTaskId());
        thread.setDaemon(true);
        workers.add(thread);
        thread.start();
        return task;
    }

    public List<BukkitTask> getPendingTasks() {
        return tasks.values().stream().filter(task -> !task.isCancelled()).toList();
    }

    public void cancelTask(int taskId) {
        BukkitTask task = tasks.get(taskId);
        if (task != null) {
            task.cancel();
        }
    }

    public void cancelTasks(Plugin plugin) {
        tasks.values().stream().filter(task -> task.getOwner() == plugin).forEach(BukkitTask::cancel);
    }

    private void run(BukkitTask task) {
        try {
            if (!task.isCancelled()) {
                task.runnable.run();
            }
        } catch (Throwable e) {
            task.getOwner().getLogger().log(Level.SEVERE, "Task #" + task.getTaskId() + " failed", e);
        }
        if (task.period == 0 || task.isCancelled()) {
            tasks.remove(task.getTaskId());
        }
    }

    public void tick() {
        List<BukkitTask> due;
        synchronized (this) {
            long now = ++currentTick;
            due = tasks.values().stream().filter(task -> task.sync && task.nextRun <= now).toList();
            due.forEach(task -> task.nextRun = now + task.period);
        }
        due.forEach(this::run);
    }

    public void shutdown() {
        tasks.values().forEach(BukkitTask::cancel);
        for (Thread worker : workers) {
            worker.interrupt();
            try {
                worker.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
