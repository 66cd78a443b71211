/*
 * Reads and writes message rows of the format without a sound in MessageStorage.dat, one
 * NoSoundMessage per row. isAvailable lets callers test for that file without building the
 * storage. getMessages reads every row, and clear deletes the file by the same path.
 */
package me.DorleTo.ParrotAnnouncer.storage.noSoundMigration;

import java.io.File;
import java.util.ArrayList;

import me.DorleTo.ParrotAnnouncer.tpl.TechClass;
import me.DorleTo.ParrotAnnouncer.tpl.storage.DataColumn;
import me.DorleTo.ParrotAnnouncer.tpl.storage.DataType;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.storage.FlatFile;
import me.DorleTo.ParrotAnnouncer.tpl.storage.Storage;

public class NoSoundMessageMigration extends Storage<NoSoundMessage> {

    /**
     * Kept so that clear can resolve the system directory.
     */
    private TechClass tc;

    public NoSoundMessageMigration(TechClass tc) {
        super(new FlatFile("MessageStorage.dat", tc));

        this.tc = tc;
    }

    @Override
    protected DataColumn[] columns() {
        return new DataColumn[] { new DataColumn(DataType.INT, "id", 4), new DataColumn(DataType.VARCHAR, "permission", 30), new DataColumn(DataType.INT, "delay", 5), new DataColumn(DataType.VARCHAR, "lastAnnouncement", 10) };
    }

    @Override
    protected String[] serialize(NoSoundMessage obj) {
        // Booleans are written as true or false, which deserialize reads back with equals("true").
        // For example, id 2, permission on, delay 60 and last announcement 0 give
        // {"2","true","60","0"}.
        return new String[] { obj.getId() + "", obj.hasPermission() + "", obj.getDelay() + "", obj.getLastAnnouncement() + "" };
    }

    @Override
    protected NoSoundMessage deserialize(String[] args) {
        return new NoSoundMessage(Integer.valueOf(args[0]), args[1].equals("true"), Integer.valueOf(args[2]), Long.valueOf(args[3]));
    }

    public NoSoundMessage[] getMessages(){
        ArrayList<NoSoundMessage> messages = getEntries(true);
        return messages.toArray(new NoSoundMessage[messages.size()]);
    }

    public void clear(){
        // The path is built from the system directory plus the same file name passed to FlatFile
        // in the constructor.
        new File(tc.getSystemDirectory() + "/MessageStorage.dat").delete();
    }

    public static boolean isAvailable(TechClass tc){
        return new File(tc.getSystemDirectory() + "/MessageStorage.dat").exists();
    }
}
