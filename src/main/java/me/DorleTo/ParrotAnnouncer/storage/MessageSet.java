/*
 * Groups message ids under a name and sends one of them at random per call, avoiding the message
 * sent last time whenever another one is available. The last send time and the last chosen id are
 * kept in the timing storage rather than in the set's own record. Changes to delay, permission or
 * members stay in memory until save is called.
 */
package me.DorleTo.ParrotAnnouncer.storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import me.DorleTo.ParrotAnnouncer.AnnouncerStorage;
import org.apache.commons.lang.ArrayUtils;

public class MessageSet {

    private AnnouncerStorage storage;

    private int id;
    private String name;
    private Integer[] messageIds;
    private boolean permission;
    private int delay;

    public MessageSet(AnnouncerStorage storage, int id, String name, Integer[] messageIds, boolean permission, int delay){
        this.storage = storage;
        this.id = id;
        this.name = name;
        this.messageIds = messageIds;
        this.permission = permission;
        this.delay = delay;
    }

    /**
     * The send time is recorded before a message is chosen, so even an empty set counts as sent.
     */
    public void send(){
        setLastSentTime(System.currentTimeMillis());

        // removeElement drops only the first match and returns a new array; for example, ids [3,5]
        // with last id 3 leave [5]. An id that appears twice stays eligible.
        Integer[] eligbleMessageIds = (Integer[]) ArrayUtils.removeElement(messageIds, getLastSentId());

        // With a single member that was also the last one sent, for example [4] with last id 4,
        // the filter leaves nothing, so the first id is reused.
        if(eligbleMessageIds.length == 0 && messageIds.length != 0){
            eligbleMessageIds = new Integer[]{messageIds[0]};
        }

        // Only an empty set reaches this point; nothing is sent, but the record is still saved.
        if(eligbleMessageIds.length == 0){
            save();
            return;
        }

        Random random = new Random();

        int randomMessageId = eligbleMessageIds[random.nextInt(eligbleMessageIds.length)];
        setLastSentId(randomMessageId);

        save();

        Message message = storage.getMessage(randomMessageId);
        // The message is sent without resetting its own timer and without the per-player
        // permission check.
        message.send(false, false);
    }

    public long getLastSentTime(){
        return storage.getTimingStorage().getLastSentTime(this);
    }

    public int getLastSentId(){
        return storage.getTimingStorage().getLastSentId(this);
    }

    private void setLastSentTime(long time){
        storage.getTimingStorage().setLastSentTime(this, time);
    }

    private void setLastSentId(int id){
        storage.getTimingStorage().setLastSentId(this, id);
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getId(){
        return id;
    }

    public String getName(){
        return name;
    }

    /**
     * Returns the held array itself, not a copy.
     */
    public Integer[] getMessageIds(){
        return messageIds;
    }

    public void addMessage(Message message){
        this.messageIds = (Integer[]) ArrayUtils.add(messageIds, message.getId());
    }

    public void removeMessage(Message message){
        this.messageIds = (Integer[]) ArrayUtils.removeElement(messageIds, message.getId());
    }

    public void removeMessage(int id){
        this.messageIds = (Integer[]) ArrayUtils.removeElement(messageIds, id);
    }

    public boolean hasPermission(){
        return permission;
    }

    public String getPermission(){
        return "announcer.set." + id;
    }

    public void setPermission(boolean permission){
        this.permission = permission;
    }

    public List<Message> getMessages(){
        ArrayList<Message> messages = new ArrayList<>();

        Arrays.stream(messageIds).forEach(id -> messages.add(storage.getMessage(id)));

        return messages;
    }

    public void save(){
        storage.getMessageSetStorage().save(this);
    }

    public void remove(){
        storage.getTimingStorage().unregister(this);
        storage.getMessageSetStorage().delete(this);
    }
}
