/*
 * Converts announcer messages to and from JSON records for the generic dynamic storage, which is
 * built on the given async runner, storage implementation and cache refresher. The permission
 * flag, delay and optional sound name are written under the message id. On reading, the stored key
 * becomes the message id and the announcer storage is handed back into each rebuilt message.
 */
package me.DorleTo.Announcer.storage;

import com.google.gson.JsonObject;

import me.DorleTo.Announcer.AnnouncerStorage;
import me.DorleTo.Announcer.tpl.storage.asyncrunner.AsyncRunner;
import me.DorleTo.Announcer.tpl.storage.dynamic.CacheRefresher;
import me.DorleTo.Announcer.tpl.storage.dynamic.DynamicStorage;
import me.DorleTo.Announcer.tpl.storage.dynamic.StorageImplementation;
import me.DorleTo.Announcer.tpl.storage.dynamic.StoredObject;

import org.bukkit.Sound;

public class MessageStorage extends DynamicStorage<Message> {

    /**
     * Not used for saving; it is only passed to each Message built in deserialize.
     */
    private AnnouncerStorage storage;

    public MessageStorage(AnnouncerStorage storage, AsyncRunner asyncRunner, StorageImplementation implementation, CacheRefresher cacheRefresher) {
        super(asyncRunner, implementation, cacheRefresher);

        this.storage = storage;
    }

    @Override
    protected StoredObject serialize(Message message) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("permission", message.hasPermission());
        jsonObject.addProperty("delay", message.getDelay());

        // Messages without a sound store no "sound" key, and deserialize reads that absence back
        // as null.
        if (message.getSound() != null)
            jsonObject.addProperty("sound", message.getSound().name());

        return new StoredObject(message.getId(), jsonObject);
    }

    @Override
    protected Message deserialize(StoredObject storedObject) {
        JsonObject jsonObject = storedObject.getJsonObject();

        boolean permission = jsonObject.get("permission").getAsBoolean();
        int delay = jsonObject.get("delay").getAsInt();
        // Sound.valueOf throws IllegalArgumentException if the stored name is not a constant of
        // the server's Sound enum.
        Sound sound = jsonObject.has("sound") ? Sound.valueOf(jsonObject.get("sound").getAsString()) : null;

        // The record key must parse as an int, since it becomes the message id.
        return new Message(storage, storedObject.getKeyAsInt(), permission, delay, sound);
    }
}
