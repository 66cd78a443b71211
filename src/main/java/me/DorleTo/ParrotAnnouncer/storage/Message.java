/*
 * Represents one announcement made of a permission flag, a delay, an optional sound and the lines
 * that point to it by message id. Sending prints each line, rendered per player, to the online
 * players and then plays the sound. The last send time lives in the timing storage, not in the
 * message record. Removal deletes the lines and the timing entry before the message record itself.
 */
package me.DorleTo.ParrotAnnouncer.storage;

import java.util.Arrays;

import me.DorleTo.ParrotAnnouncer.AnnouncerStorage;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Message {

    private AnnouncerStorage storage;

    private int id;
    private boolean permission;
    private int delay;
    private Sound sound;

    public Message(AnnouncerStorage storage, int id, boolean permission, int delay, Sound sound) {
        this.storage = storage;

        this.id = id;
        this.permission = permission;
        this.delay = delay;
        this.sound = sound;
    }

    public int getDelay(){
        return delay;
    }

    /**
     * Delegates to the timing storage, which stores and returns the current time when no entry
     * exists yet.
     */
    public long getLastSentTime(){
        return storage.getTimingStorage().getLastSentTime(this);
    }

    private void setLastSentTime(long time){
        storage.getTimingStorage().setLastSentTime(this, time);
    }

    public boolean hasPermission(){
        return permission;
    }

    public void setPermission(boolean permission){
        this.permission = permission;
        save();
    }

    public void setDelay(int delay){
        this.delay = delay;
        save();
    }

    public int getId(){
        return id;
    }

    /**
     * This node is checked when the permission flag is set; for example, id 4 gives announcer.4.
     */
    public String getPermission(){
        return "announcer." + id;
    }

    public Sound getSound(){
        return sound;
    }

    /**
     * Unlike the other setters, this one does not call save, so the caller must save to persist
     * the change.
     */
    public void setSound(Sound sound){
        this.sound = sound;
    }

    /**
     * Scans every stored line and keeps those whose message id matches, so the result is rebuilt
     * on each call.
     */
    public Line[] getLines(){
        return Arrays.stream(storage.getLines()).filter(l -> l.getMessageId() == id).toArray(Line[]::new);
    }

    public void save(){
        storage.getMessageStorage().save(this);
    }

    public void remove(){
        for (Line all : getLines()){
            all.remove();
        }

        storage.getTimingStorage().unregister(this);

        storage.getMessageStorage().delete(this);
    }

    public void newLine(String message, boolean centered){
        new Line(storage, storage.getLineStorage().getNextNumericId(), this.id, message, centered).save();
    }

    public void send(boolean resetTimer, boolean checkPermission){
        for (Player players : Bukkit.getOnlinePlayers()) {
            // A player is skipped only when the caller asks for the check, the message requires
            // permission and the player lacks the node.
            if(checkPermission && this.permission && !players.hasPermission(getPermission())){
                continue;
            }

            for (Line all : getLines()) {
                players.sendMessage(all.getPrintableText(players));
            }

            // Plays the sound at the player's own location with volume 10 and pitch 1.
            if(sound != null)
                players.playSound(players.getLocation(), sound, 10, 1);
        }

        if(resetTimer) {
            setLastSentTime(System.currentTimeMillis());
            save();
        }
    }

}
