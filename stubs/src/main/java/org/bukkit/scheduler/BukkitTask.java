// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask {
    private final int taskId;
    private final Plugin owner;
    final Runnable runnable;
    final long period;
    final boolean sync;
    long nextRun;
    private volatile boolean cancelled;

    BukkitTask(int taskId, Plugin owner, Runnable runnable, long period, boolean sync) {
        this.taskId = taskId;
        this.owner = owner;
        this.runnable = runnable;
        this.period = period;
        this.sync = sync;
    }

    public int getTaskId() {
        return taskId;
    }

    public Plugin getOwner() {
        return owner;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        // Only sets the flag; Bukkit's cancel goes through the scheduler's cancelTask.
        cancelled = true;
    }
}
