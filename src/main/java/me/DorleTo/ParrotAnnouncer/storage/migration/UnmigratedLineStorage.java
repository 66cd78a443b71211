/*
 * Reads legacy line records from LineStorage.dat as four columns and turns each row into a Line
 * for the migration to copy.
 */
package me.DorleTo.ParrotAnnouncer.storage.migration;

import java.util.ArrayList;

import me.DorleTo.ParrotAnnouncer.storage.Line;
import me.DorleTo.ParrotAnnouncer.tpl.TechClass;
import me.DorleTo.ParrotAnnouncer.tpl.storage.DataColumn;
import me.DorleTo.ParrotAnnouncer.tpl.storage.DataType;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.storage.FlatFile;
import me.DorleTo.ParrotAnnouncer.tpl.storage.Storage;

public class UnmigratedLineStorage extends Storage<Line> {

    public UnmigratedLineStorage(TechClass tc) {
        super(new FlatFile("LineStorage.dat", tc), true);
    }

    @Override
    protected DataColumn[] columns() {
        return new DataColumn[] { new DataColumn(DataType.INT, "id"), new DataColumn(DataType.INT, "messageId"), new DataColumn(DataType.VARCHAR, "message", 128), new DataColumn(DataType.TINYINT, "alignment") };
    }

    @Override
    protected String[] serialize(Line obj) {
        return new String[0];
    }

    @Override
    protected Line deserialize(String[] args) {
        // Columns map by position: id, messageId, text, alignment. Only an alignment of exactly 1
        // yields true, so row {"3","7","Hello","1"} becomes id 3, message 7, text Hello, alignment
        // true. A non-numeric id, messageId or alignment throws NumberFormatException.
        return new Line(null, Integer.valueOf(args[0]), Integer.valueOf(args[1]), args[2], Integer.valueOf(args[3]) == 1);
    }

    public Line[] getLines(){
        ArrayList<Line> lines = getEntries(true);
        return lines.toArray(new Line[lines.size()]);
    }
}
