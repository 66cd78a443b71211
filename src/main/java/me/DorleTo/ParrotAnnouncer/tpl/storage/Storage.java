/*
 * Subclasses give the column list and turn each row's string array into an object and back. The
 * constructor picks a MySQL or flat-file interpreter from the save method. Reads go through
 * getEntries, optionally cached after the first read, and destroy removes the file or every row.
 */
package me.DorleTo.ParrotAnnouncer.tpl.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import me.DorleTo.ParrotAnnouncer.tpl.legacy.storage.FlatFile;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.storage.FlatFileInterpreter;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.storage.Interpreter;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.storage.MySQL;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.storage.MySQLInterpreter;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.storage.SaveMethod;

// Rows of the old storage format, read through the legacy interpreters
public abstract class Storage<T> {

    private SaveMethod saveMethod;
    private Interpreter interpreter;
    private boolean cached;
    /**
     * Filled by the first getEntries call of a cached storage; destroy empties it.
     */
    private ArrayList<T> cache;

    public Storage(SaveMethod saveMethod){
        this(saveMethod, false);
    }

    // A cached storage reads its rows once
    public Storage(SaveMethod saveMethod, boolean cached){
        this.saveMethod = saveMethod;
        this.cached = cached;

        // columns() is called from this constructor, before subclass fields are set, so it must
        // not use them.
        String[] columns = Arrays.stream(columns()).map(DataColumn::getName).toArray(String[]::new);

        // Every save method other than MySQL is cast to FlatFile, which throws ClassCastException
        // for any other type.
        if(saveMethod instanceof MySQL) interpreter = new MySQLInterpreter((MySQL) saveMethod, columns);
        else interpreter = new FlatFileInterpreter((FlatFile) saveMethod, columns);
    }

    protected abstract DataColumn[] columns();

    protected abstract String[] serialize(T obj);

    protected abstract T deserialize(String[] args);

    // skipInvalid: rows that cannot be read are left out instead of failing the whole read
    public ArrayList<T> getEntries(boolean skipInvalid){
        // A copy is returned, so callers cannot change the cache. The skipInvalid value of this
        // call has no effect once the cache is set.
        if(cached && cache != null) return new ArrayList<>(cache);

        ArrayList<T> entries = new ArrayList<>();
        for(String[] row : interpreter.getAll()){
            try {
                entries.add(deserialize(row));
            } catch (RuntimeException e) {
                // When the exception is rethrown, nothing is cached.
                if(!skipInvalid) throw e;
            }
        }

        if(cached) cache = entries;
        return new ArrayList<>(entries);
    }

    public boolean exists(){
        if(saveMethod instanceof FlatFile) return file().exists();

        // For MySQL, the storage exists when at least one row is present.
        return !interpreter.getAll().isEmpty();
    }

    public void destroy(){
        cache = null;

        if(saveMethod instanceof FlatFile) file().delete();
        else interpreter.deleteAll();
    }

    private File file(){
        FlatFile flatFile = (FlatFile) saveMethod;
        return new File(flatFile.getTc().getSystemDirectory(), flatFile.getFileName());
    }
}
