/*
 * Schedules one synchronous repeating task per UpdateTime constant, each firing an UpdateEvent for
 * that constant at its getTime() period in ticks.
 */
package me.DorleTo.ParrotAnnouncer.tpl.task;

import me.DorleTo.ParrotAnnouncer.tpl.TechClass;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.Module;

import org.bukkit.Bukkit;

public class TaskManager extends Module {

    /**
     * Static, so it is shared by all instances; once set, every later Enable call returns without
     * scheduling duplicate tasks.
     */
    private static boolean enabled = false;

    public TaskManager(TechClass tclass) {
        super("Task Manager",tclass);
    }

    @Override
    public void Enable() {

        if (enabled) {
            return;
        }

        enabled = true;

        for (UpdateTime times : UpdateTime.values()) {
            // A delay of 0 fires each event first on the next server tick.
            Bukkit.getScheduler().scheduleSyncRepeatingTask(getPlugin(), new Runnable() {
                @Override
                public void run() {
                    Bukkit.getPluginManager().callEvent(new UpdateEvent(times));
                }
            }, 0, times.getTime());
        }

    }
}
