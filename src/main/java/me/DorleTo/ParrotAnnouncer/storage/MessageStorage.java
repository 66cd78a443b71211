/*
 * Converts announcer messages to and from JSON records keyed by message id. Only the permission
 * flag, the delay and the optional sound are stored; a message's lines live in their own store,
 * and its last send time lives in the timing file.
 */
package me.DorleTo.ParrotAnnouncer.storage;

import me.DorleTo.ParrotAnnouncer.AnnouncerStorage;
import me.DorleTo.ParrotAnnouncer.ParrotAnnouncer;
import com.google.gson.JsonObject;
import me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic.CacheRefresher;
import me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic.DynamicStorage;
import me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic.StorageImplementation;
import me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic.StoredObject;

import org.bukkit.Sound;

public class MessageStorage extends DynamicStorage<Message> {

    private AnnouncerStorage storage;

    public MessageStorage(ParrotAnnouncer plugin, AnnouncerStorage storage, StorageImplementation implementation, CacheRefresher cacheRefresher) {
        super(plugin, implementation, cacheRefresher);
        this.storage = storage;
    }

    @Override
    protected StoredObject serialize(Message message) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("permission", message.hasPermission());
        jsonObject.addProperty("delay", message.getDelay());

        // A message without a sound gets no sound key at all, and deserialize reads that absence
        // back as null.
        if(message.getSound() != null)
            jsonObject.addProperty("sound", message.getSound().name());

        return new StoredObject(message.getId(), jsonObject);
    }

    @Override
    protected Message deserialize(StoredObject storedObject) {
        JsonObject jsonObject = storedObject.getJsonObject();
        boolean permission = jsonObject.get("permission").getAsBoolean();
        int delay = jsonObject.get("delay").getAsInt();

        Sound sound = null;
        // Sound.valueOf throws IllegalArgumentException if the stored name matches no constant of
        // the Sound enum.
        if(jsonObject.has("sound"))
            sound = Sound.valueOf(jsonObject.get("sound").getAsString());

        return new Message(storage, storedObject.getKeyAsInt(), permission, delay, sound);
    }
}
