package me.DorleTo.ParrotAnnouncer.base.systemStorage;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.DorleTo.ParrotAnnouncer.base.SpigotTechPlugin;

import org.yaml.snakeyaml.Yaml;

// Plain key/value pairs: keys may hold dots and colons, so they are not YAML paths
public class SystemStorage {

    private File localFile;
    private File globalFile;
    private Map<String, Object> local;
    private Map<String, Object> global;

    public SystemStorage(SpigotTechPlugin plugin){
        this.localFile = new File(plugin.getDataFolder(), "System/SystemStorage.yml");
        this.globalFile = new File(plugin.getDataFolder().getParentFile(), "SpigotTech/SystemStorage.yml");
        this.local = load(localFile);
        this.global = load(globalFile);
    }

    /**
     * GLOBAL_PREFERRED reads the global value only when the key exists there and otherwise falls
     * back to local. Every other mode reads local only.
     */
    public synchronized Result get(String key, Mode mode){
        if(mode == Mode.GLOBAL_PREFERRED && global.containsKey(key))
            return new Result(global.get(key));

        return new Result(local.get(key));
    }

    public synchronized void set(String key, Object value, Mode mode){
        boolean isGlobal = mode == Mode.GLOBAL_PREFERRED;
        // The global file is shared with other plugins: their entries written since loading are kept
        if(isGlobal) global = load(globalFile);
        Map<String, Object> map = isGlobal ? global : local;

        // A null value removes the key instead of storing a null entry.
        if(value == null) map.remove(key);
        else map.put(key, value);

        save(map, isGlobal ? globalFile : localFile);
    }

    public synchronized List<String> getKeys(StorageType type){
        return new ArrayList<>(local.keySet());
    }

    /**
     * The default is written only when no value is stored yet. An existing value is never
     * overwritten.
     */
    public SystemField newField(String key, Object defaultValue, Mode mode){
        if(get(key, mode).isNull())
            set(key, defaultValue, mode);

        return new SystemField(this, key, defaultValue, mode);
    }

    /**
     * A missing file, an empty document or a read error yields an empty map. LinkedHashMap keeps
     * the file's key order for the next save.
     */
    private Map<String, Object> load(File file){
        Map<String, Object> map = new LinkedHashMap<>();
        if(!file.exists()) return map;

        try (Reader reader = new FileReader(file)) {
            Map<String, Object> loaded = new Yaml().load(reader);
            if(loaded != null) map.putAll(loaded);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return map;
    }

    private void save(Map<String, Object> map, File file){
        // Creates the System or SpigotTech folder on the first save.
        file.getParentFile().mkdirs();

        try (Writer writer = new FileWriter(file)) {
            new Yaml().dump(map, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
