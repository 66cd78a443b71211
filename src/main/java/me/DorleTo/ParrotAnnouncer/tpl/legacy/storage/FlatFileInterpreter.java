/*
 * Stores rows of strings in a YAML file, one string list per top-level key, and answers the
 * Interpreter queries over them. Reads use the in-memory configuration loaded once in the
 * constructor, and every mutating call writes the whole file back through save(). Filters map
 * column names to row indices using the columns array given at construction.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy.storage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FlatFileInterpreter implements Interpreter {

    private FlatFile settings;
    private String[] columns;

    private File file;
    private FileConfiguration cfg;

    public FlatFileInterpreter(FlatFile settings, String[] columns){
        this.settings = settings;
        this.columns = columns;

        // The path is getSystemDirectory() of settings.getTc(), joined to the file name with a
        // slash.
        file = new File(settings.getTc().getSystemDirectory() + "/" + settings.getFileName());
        cfg = YamlConfiguration.loadConfiguration(file);
    }

    @Override
    public ArrayList<String[]> getAll() {
        ArrayList<String[]> data = new ArrayList<>();

        for(String key : cfg.getKeys(false)){
            List<String> values = cfg.getStringList(key);

            // Each top-level key becomes one row, and the key names are discarded.
            data.add(values.toArray(new String[values.size()]));
        }

        return data;
    }

    @Override
    public void add(String[] data) {
        cfg.set(getUniqueId(), new ArrayList<>(Arrays.asList(data)));
        save();
    }

    /**
     * Scans 0, 1, 2 and so on for the first unused key, so with keys 0, 1 and 3 the new row gets
     * key 2.
     */
    public String getUniqueId(){
        int i;

        // Find the first numeric key not in use yet
        for(i = 0; cfg.contains(i+""); i++){

        }

        return i + "";
    }

    @Override
    public ArrayList<String[]> getWhere(ArrayList<Equalization> equalList) {
        HashMap<Integer, String> equalizations = convertEqualization(equalList);

        ArrayList<String[]> result = new ArrayList<>();

        for(String[] data : getAll()){
            boolean equal = true;
            // A row matches only when every mapped column equals its required value; equals is
            // case-sensitive.
            for(Map.Entry<Integer, String> check : equalizations.entrySet()){
                if(!data[check.getKey()].equals(check.getValue())){
                    equal = false;
                }
            }

            if(equal){
                result.add(data);
            }
        }

        return result;
    }

    @Override
    public void deleteAll() {
        // Iterates a copy of the deep key set while clearing entries, then saves once.
        for(String key : new ArrayList<>(cfg.getKeys(true))){
            cfg.set(key, null);
        }
        save();
    }

    @Override
    public void deleteWhere(ArrayList<Equalization> equalizations) {
        for(String[] all : getWhere(equalizations)){
            deleteExact(all);
        }
    }

    @Override
    public void deleteExact(String[] data) {
        // Removes every key whose list equals the row element by element, so all duplicates go,
        // and saves after each removal.
        for(String key : new ArrayList<>(cfg.getKeys(false))){
            List<String> list = cfg.getStringList(key);
            String[] current = list.toArray(new String[list.size()]);

            if(Arrays.equals(current, data)){
                cfg.set(key, null);
                save();
            }
        }
    }

    private HashMap<Integer, String> convertEqualization(ArrayList<Equalization> equalizations){
        HashMap<Integer, String> result = new HashMap<>();

        for(Equalization equalization : equalizations){
            String columnName = equalization.getColumn();

            int res = 0;
            int i = 0;
            for(String column : columns){
                // An unknown column name leaves the index at 0, and if names repeat, the last
                // match wins. Two filters on the same column keep only the later value.
                if(column.equals(columnName)){
                    res = i;
                }
                i++;
            }
            result.put(res, equalization.getValue());
        }

        return result;
    }

    private void save(){
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
