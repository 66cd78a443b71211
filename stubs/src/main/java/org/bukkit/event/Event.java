// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.event;

public abstract class Event {
    private final boolean async;

    public Event() {
        this(false);
    }

    public Event(boolean async) {
        this.async = async;
    }

    public final boolean isAsynchronous() {
        return async;
    }

    public HandlerList getHandlers() {
        return null;
    }
}
