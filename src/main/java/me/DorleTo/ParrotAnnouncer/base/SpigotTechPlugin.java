/*
 * Base plugin class that provides a system storage and a scheduler, each made on first request and
 * reused after. It also gives the version from the plugin description. Subclasses supply the
 * prefix.
 */
package me.DorleTo.ParrotAnnouncer.base;

import me.DorleTo.ParrotAnnouncer.base.scheduler.Scheduler;
import me.DorleTo.ParrotAnnouncer.base.systemStorage.SystemStorage;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class SpigotTechPlugin extends JavaPlugin {

    private SystemStorage systemStorage;
    private Scheduler scheduler;

    public String getVersion(){
        return getDescription().getVersion();
    }

    public abstract String getPrefix();

    public SystemStorage getSystemStorage(){
        if(systemStorage == null)
            systemStorage = new SystemStorage(this);
        return systemStorage;
    }

    public Scheduler getScheduler(){
        // Every call after the first returns the same Scheduler.
        if(scheduler == null)
            scheduler = new Scheduler(this);
        return scheduler;
    }

    public JavaPlugin getBootstrap(){
        return this;
    }
}
