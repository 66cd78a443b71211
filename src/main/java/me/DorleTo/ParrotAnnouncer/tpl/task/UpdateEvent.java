/*
 * A Bukkit event that carries one UpdateTime value; getHandlers and getHandlerList return the same
 * static HandlerList, which is how Bukkit finds the listeners registered for this event class.
 */
package me.DorleTo.ParrotAnnouncer.tpl.task;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class UpdateEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private UpdateTime updateTime;

    public UpdateEvent(UpdateTime updateTime){
        this.updateTime = updateTime;
    }

    public UpdateTime getUpdateTime(){
        return updateTime;
    }

    @Override
    public HandlerList getHandlers(){
        return handlers;
    }

    public static HandlerList getHandlerList(){
        return handlers;
    }
}
