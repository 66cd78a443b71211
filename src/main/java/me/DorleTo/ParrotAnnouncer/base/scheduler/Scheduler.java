/*
 * Shortcuts to the Bukkit scheduler for one plugin: run on the main thread, run off it, or make a
 * repeating task.
 */
package me.DorleTo.ParrotAnnouncer.base.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class Scheduler {

    private Plugin plugin;

    public Scheduler(Plugin plugin){
        this.plugin = plugin;
    }

    public void run(Runnable runnable){
        Bukkit.getScheduler().runTask(plugin, runnable);
    }

    public void runAsync(Runnable runnable){
        Bukkit.getScheduler().runTaskAsynchronously(plugin, runnable);
    }

    public RecurringTask runTaskTimer(Runnable runnable, long delay, long period){
        // The task is only built here; it runs once its start() is called.
        return new RecurringTask(plugin, runnable, delay, period);
    }
}
