/*
 * Keeps the parsed JSON in memory, serves reads from it, and rewrites the whole file after every
 * save or delete.
 */
package me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

// All objects of one storage in one JSON file: {"<key>": {...}, ...}
public class FlatFileImplementation implements StorageImplementation {

    private File file;
    private JsonObject root;

    public FlatFileImplementation(File file){
        this.file = file;

        try {
            // A missing file starts empty. Only IOException is wrapped, so malformed JSON or a
            // root that is not an object throws its own unchecked exception.
            root = file.exists() ? JsonParser.parseString(Files.readString(file.toPath(), StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }

        // Writing at once creates the file and its folders even when nothing is stored yet.
        write();
    }

    @Override
    public List<StoredObject> loadAll() {
        List<StoredObject> all = new ArrayList<>();
        for(Map.Entry<String, JsonElement> entry : root.entrySet())
            all.add(new StoredObject(entry.getKey(), entry.getValue().getAsJsonObject()));
        return all;
    }

    @Override
    public void save(StoredObject storedObject) {
        // An existing key is replaced.
        root.add(storedObject.getKey(), storedObject.getJsonObject());
        write();
    }

    @Override
    public void delete(String key) {
        root.remove(key);
        write();
    }

    private void write(){
        file.getParentFile().mkdirs();

        try {
            // A failed write is only printed. The change stays in memory and goes to disk with the
            // next successful write.
            Files.writeString(file.toPath(), new GsonBuilder().setPrettyPrinting().create().toJson(root), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
