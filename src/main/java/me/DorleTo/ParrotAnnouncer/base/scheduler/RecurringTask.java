/*
 * Wraps a repeating Bukkit task that can be started and stopped more than once. Delay and period
 * are in ticks.
 */
package me.DorleTo.ParrotAnnouncer.base.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

public class RecurringTask {

    private Plugin plugin;
    private Runnable runnable;
    private long delay, period;
    private BukkitTask task;

    public RecurringTask(Plugin plugin, Runnable runnable, long delay, long period){
        this.plugin = plugin;
        this.runnable = runnable;
        this.delay = delay;
        this.period = period;
    }

    public void start(){
        // A second start while running does nothing, so this object never schedules its runnable
        // twice.
        if(task == null)
            task = Bukkit.getScheduler().runTaskTimer(plugin, runnable, delay, period);
    }

    public void stop(){
        if(task != null){
            task.cancel();
            task = null;
        }
    }
}
