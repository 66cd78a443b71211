/*
 * Immutable holder for one message row of the format without a sound: id, permission flag, delay
 * and the time of the last announcement, all set once in the constructor.
 */
package me.DorleTo.ParrotAnnouncer.storage.noSoundMigration;

public class NoSoundMessage
{
    private int id;
    private boolean permission;
    private int delay;
    private long lastAnnouncement;

    public NoSoundMessage(int id, boolean permission, int delay, long lastAnnouncement)
    {
        this.id = id;
        this.permission = permission;
        this.delay = delay;
        this.lastAnnouncement = lastAnnouncement;
    }

    public int getId()
    {
        return id;
    }

    public boolean hasPermission()
    {
        return permission;
    }

    public int getDelay()
    {
        return delay;
    }

    public long getLastAnnouncement()
    {
        return lastAnnouncement;
    }
}
