/*
 * Reads legacy message sets from MessageSetStorage.dat and rebuilds each row as a MessageSet for
 * the migration. Each row holds an id, a name, a comma-separated list of message ids, a permission
 * flag and a delay.
 */
package me.DorleTo.ParrotAnnouncer.storage.migration;

import java.util.ArrayList;
import java.util.Arrays;

import me.DorleTo.ParrotAnnouncer.storage.MessageSet;
import me.DorleTo.ParrotAnnouncer.tpl.TechClass;
import me.DorleTo.ParrotAnnouncer.tpl.storage.DataColumn;
import me.DorleTo.ParrotAnnouncer.tpl.storage.DataType;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.storage.FlatFile;
import me.DorleTo.ParrotAnnouncer.tpl.storage.Storage;

public class UnmigratedMessageSetStorage extends Storage<MessageSet> {

    public UnmigratedMessageSetStorage(TechClass tc) {
        super(new FlatFile("MessageSetStorage.dat", tc), true);
    }

    @Override
    protected DataColumn[] columns() {
        return new DataColumn[] { new DataColumn(DataType.BIGINT, "id"),
                new DataColumn(DataType.VARCHAR, "name", 256),
                new DataColumn(DataType.VARCHAR, "messageIds", 1024),
                new DataColumn(DataType.TINYINT, "permission"), new DataColumn(DataType.INT, "delay") };
    }

    @Override
    protected String[] serialize(MessageSet obj) {
        return new String[0];
    }

    @Override
    protected MessageSet deserialize(String[] args) {
        ArrayList<Integer> messageIds = new ArrayList<>();
        // The empty check is needed because splitting an empty string yields one empty element,
        // and Integer.valueOf on it would throw. With the check, a set without messages gets an
        // empty id array.
        if(!args[2].isEmpty())
            Arrays.stream(args[2].split(",")).forEach(id -> messageIds.add(Integer.valueOf(id)));

        // Permission is true only for the string 1, whereas the legacy message store uses the word
        // true. For example, {"5","News","4,9","1","60"} gives id 5, message ids [4, 9],
        // permission on and delay 60.
        return new MessageSet(null, Integer.valueOf(args[0]), args[1], messageIds.toArray(new Integer[messageIds.size()]), args[3].equals("1"), Integer.valueOf(args[4]));
    }

    public MessageSet[] getMessageSets(){
        return getEntries(true).toArray(new MessageSet[getEntries(true).size()]);
    }
}
