package me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic;

import java.util.ArrayList;
import java.util.List;

import me.DorleTo.ParrotAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.ParrotAnnouncer.base.scheduler.RecurringTask;

// Reloads the storages now and then, so that what other servers wrote to a shared storage shows up
public class CacheRefresher {

    private List<DynamicStorage<?>> storages = new ArrayList<>();
    private RecurringTask task;

    public CacheRefresher(SpigotTechPlugin plugin, long periodTicks){
        this.task = plugin.getScheduler().runTaskTimer(() -> storages.forEach(DynamicStorage::refreshCache), periodTicks, periodTicks);
    }

    public void register(DynamicStorage<?> storage){
        storages.add(storage);
    }

    public void start(){
        task.start();
    }
}
