package me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic;

import java.util.List;

public interface StorageImplementation {

    // null when the storage cannot be read
    List<StoredObject> loadAll();

    void save(StoredObject storedObject);

    void delete(String key);
}
