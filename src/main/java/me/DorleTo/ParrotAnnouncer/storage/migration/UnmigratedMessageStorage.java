/*
 * Reads legacy messages from UMessageStorage.dat as id, permission, delay and sound name, and
 * turns each row into a Message for the migration.
 */
package me.DorleTo.ParrotAnnouncer.storage.migration;

import java.util.ArrayList;

import me.DorleTo.ParrotAnnouncer.storage.Message;
import me.DorleTo.ParrotAnnouncer.tpl.TechClass;
import me.DorleTo.ParrotAnnouncer.tpl.storage.DataColumn;
import me.DorleTo.ParrotAnnouncer.tpl.storage.DataType;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.storage.FlatFile;
import me.DorleTo.ParrotAnnouncer.tpl.storage.Storage;

import org.bukkit.Sound;

public class UnmigratedMessageStorage extends Storage<Message> {

    public UnmigratedMessageStorage(TechClass tc) {
        super(new FlatFile("UMessageStorage.dat", tc), true);
    }

    @Override
    protected DataColumn[] columns() {
        return new DataColumn[] { new DataColumn(DataType.INT, "id", 4), new DataColumn(DataType.VARCHAR, "permission", 30), new DataColumn(DataType.INT, "delay", 5), new DataColumn(DataType.VARCHAR, "sound", 36) };
    }

    @Override
    protected String[] serialize(Message obj) {
        return new String[0];
    }

    @Override
    protected Message deserialize(String[] args) {
        Sound sound = null;
        // Sound.valueOf throws IllegalArgumentException for a name that is no Bukkit Sound
        // constant. The catch leaves sound null, so an unknown name is dropped instead of aborting
        // the migration.
        try{sound = Sound.valueOf(args[3]); }catch (Exception e){}
        // Permission is true only for the exact text true, and the sound text None maps explicitly
        // to no sound.
        return new Message(null, Integer.valueOf(args[0]), args[1].equals("true"), Integer.valueOf(args[2]), args[3].equals("None") ? null : sound);
    }

    public Message[] getMessages(){
        ArrayList<Message> messages = getEntries(true);
        return messages.toArray(new Message[messages.size()]);
    }
}
