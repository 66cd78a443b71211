package me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic;

import java.util.List;

public interface StorageImplementation {

    List<StoredObject> loadAll();

    void save(StoredObject storedObject);

    void delete(String key);
}
