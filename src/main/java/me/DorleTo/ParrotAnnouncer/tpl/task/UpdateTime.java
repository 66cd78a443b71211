/*
 * Update intervals measured in server ticks; SEC's 20 ticks make one second at the normal 20 ticks
 * per second.
 */
package me.DorleTo.ParrotAnnouncer.tpl.task;

public enum UpdateTime {
    SEC(20);

    private long ticks;

    UpdateTime(long ticks){
        this.ticks = ticks;
    }

    public long getTime(){
        return ticks;
    }
}
