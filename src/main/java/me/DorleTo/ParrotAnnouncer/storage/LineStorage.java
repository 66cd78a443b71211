/*
 * Converts lines to and from the JSON records kept by the generic dynamic storage, keyed by each
 * line's id. The shared announcer storage is held so that every loaded line can later save or
 * delete itself through it.
 */
package me.DorleTo.ParrotAnnouncer.storage;

import me.DorleTo.ParrotAnnouncer.AnnouncerStorage;
import me.DorleTo.ParrotAnnouncer.ParrotAnnouncer;
import com.google.gson.JsonObject;
import me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic.CacheRefresher;
import me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic.DynamicStorage;
import me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic.StorageImplementation;
import me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic.StoredObject;

public class LineStorage extends DynamicStorage<Line> {

    private AnnouncerStorage storage;

    public LineStorage(ParrotAnnouncer plugin, AnnouncerStorage storage, StorageImplementation implementation, CacheRefresher cacheRefresher) {
        super(plugin, implementation, cacheRefresher);
        this.storage = storage;
    }

    @Override
    protected StoredObject serialize(Line line) {
        // Stored fields are the owning message id, the unrendered text and the centered flag.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageId", line.getMessageId());
        jsonObject.addProperty("content", line.getMessage());
        jsonObject.addProperty("centered", line.isCentered());

        return new StoredObject(line.getId(), jsonObject);
    }

    @Override
    protected Line deserialize(StoredObject storedObject) {
        JsonObject jsonObject = storedObject.getJsonObject();
        // Gson returns null for a missing key, so a record that lacks any of these three fields
        // throws here instead of loading with defaults.
        int messageId = jsonObject.get("messageId").getAsInt();
        String content = jsonObject.get("content").getAsString();
        boolean centered = jsonObject.get("centered").getAsBoolean();

        return new Line(storage, storedObject.getKeyAsInt(), messageId, content, centered);
    }

}
