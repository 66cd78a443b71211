/*
 * Converts message sets to and from JSON records keyed by set id, storing the name, the member
 * ids, the permission flag and the delay.
 */
package me.DorleTo.ParrotAnnouncer.storage;

import java.util.Arrays;
import java.util.stream.Collectors;

import me.DorleTo.ParrotAnnouncer.AnnouncerStorage;
import me.DorleTo.ParrotAnnouncer.ParrotAnnouncer;
import com.google.gson.JsonObject;
import me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic.CacheRefresher;
import me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic.DynamicStorage;
import me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic.StorageImplementation;
import me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic.StoredObject;

public class MessageSetStorage extends DynamicStorage<MessageSet> {

    private AnnouncerStorage storage;

    public MessageSetStorage(ParrotAnnouncer plugin, AnnouncerStorage storage, StorageImplementation implementation, CacheRefresher cacheRefresher) {
        super(plugin, implementation, cacheRefresher);
        this.storage = storage;
    }

    @Override
    protected StoredObject serialize(MessageSet messageSet) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", messageSet.getName());
        // Member ids are stored as one semicolon-joined string; for example, [2,7,9] becomes
        // "2;7;9", and an empty set becomes an empty string.
        jsonObject.addProperty("messageIds", Arrays.stream(messageSet.getMessageIds()).map(i -> String.valueOf(i)).collect(Collectors.joining(";")));
        jsonObject.addProperty("permission", messageSet.hasPermission());
        jsonObject.addProperty("delay", messageSet.getDelay());

        return new StoredObject(messageSet.getId(), jsonObject);
    }

    @Override
    protected MessageSet deserialize(StoredObject storedObject) {
        JsonObject jsonObject = storedObject.getJsonObject();
        String name = jsonObject.get("name").getAsString();
        // The length check is needed because splitting an empty string yields one empty token,
        // which Integer.valueOf would reject; any non-numeric token still throws
        // NumberFormatException.
        Integer[] messageIds = jsonObject.get("messageIds").getAsString().length() != 0 ? Arrays.stream(jsonObject.get("messageIds").getAsString().split(";")).map(s -> Integer.valueOf(s)).toArray(Integer[]::new) : new Integer[0];
        boolean permission = jsonObject.get("permission").getAsBoolean();
        // A missing field makes get return null, so the getAs call throws rather than falling back
        // to a default.
        int delay = jsonObject.get("delay").getAsInt();

        return new MessageSet(storage, storedObject.getKeyAsInt(), name, messageIds, permission, delay);
    }
}
