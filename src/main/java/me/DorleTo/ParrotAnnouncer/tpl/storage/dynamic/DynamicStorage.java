/*
 * Keeps every object of one storage in an in-memory map keyed by its stored key, filled from a
 * StorageImplementation when constructed and replaced whenever CacheRefresher calls refreshCache.
 * Writes go to the implementation first and then to the map. Reads only touch the map and build a
 * fresh object through the subclass's deserialize on each call. Subclasses supply serialize and
 * deserialize.
 */
package me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.DorleTo.ParrotAnnouncer.base.SpigotTechPlugin;

// Objects kept in memory and written through to their StorageImplementation
public abstract class DynamicStorage<T> {

    private StorageImplementation implementation;
    private Map<String, StoredObject> cache = new LinkedHashMap<>();

    public DynamicStorage(SpigotTechPlugin plugin, StorageImplementation implementation, CacheRefresher cacheRefresher){
        this.implementation = implementation;

        // The cache is filled before the storage is registered, so it holds data before the first
        // periodic refresh runs.
        refreshCache();
        cacheRefresher.register(this);
    }

    protected abstract StoredObject serialize(T obj);

    protected abstract T deserialize(StoredObject storedObject);

    // A storage that cannot be read keeps what is cached
    public void refreshCache(){
        List<StoredObject> all = implementation.loadAll();
        if(all == null) return;

        // A new map is built and then swapped in whole, so readers see either the old or the new
        // contents. If keys repeat, the last row wins.
        Map<String, StoredObject> loaded = new LinkedHashMap<>();
        for(StoredObject storedObject : all)
            loaded.put(storedObject.getKey(), storedObject);

        cache = loaded;
    }

    public void save(T obj){
        StoredObject storedObject = serialize(obj);
        // The implementation is written first. If it throws, as the MySQL implementation does on
        // an SQLException, the cache keeps its old entry.
        implementation.save(storedObject);
        cache.put(storedObject.getKey(), storedObject);
    }

    public void delete(T obj){
        // The key is obtained by serializing the whole object, so the object only has to
        // serialize, not exist in the cache.
        String key = serialize(obj).getKey();
        implementation.delete(key);
        cache.remove(key);
    }

    public T get(int id){
        // Keys are strings, so an id is looked up by its decimal form: id 7 reads key "7".
        StoredObject storedObject = cache.get(String.valueOf(id));
        return storedObject == null ? null : deserialize(storedObject);
    }

    public List<T> getAll(){
        List<T> all = new ArrayList<>();
        // Iterates over a copy of the values taken at the moment of the call.
        for(StoredObject storedObject : new ArrayList<>(cache.values()))
            all.add(deserialize(storedObject));
        return all;
    }

    public int getNextNumericId(){
        // Parses every key as an int, so a non-numeric key throws NumberFormatException. With no
        // keys the result is 0 + 1 = 1; with keys 1, 2 and 5 it is 6.
        return cache.keySet().stream().mapToInt(Integer::parseInt).max().orElse(0) + 1;
    }
}
