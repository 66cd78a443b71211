/*
 * Pairs a storage key, kept as text, with the JSON object stored under it.
 */
package me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic;

import com.google.gson.JsonObject;

public class StoredObject {

    private String key;
    private JsonObject jsonObject;

    public StoredObject(String key, JsonObject jsonObject){
        this.key = key;
        this.jsonObject = jsonObject;
    }

    public StoredObject(int key, JsonObject jsonObject){
        // Key 7 is kept as "7".
        this(String.valueOf(key), jsonObject);
    }

    public String getKey(){
        return key;
    }

    public int getKeyAsInt(){
        // Keys that are not numbers throw NumberFormatException.
        return Integer.parseInt(key);
    }

    public JsonObject getJsonObject(){
        return jsonObject;
    }
}
