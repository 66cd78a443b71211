/*
 * Describes one storage column by type, name and length; only the name is read back.
 */
package me.DorleTo.ParrotAnnouncer.tpl.storage;

public class DataColumn {

    private DataType type;
    private String name;
    private int length;

    public DataColumn(DataType type, String name){
        // The length is 0 when none is given.
        this(type, name, 0);
    }

    public DataColumn(DataType type, String name, int length){
        this.type = type;
        this.name = name;
        this.length = length;
    }

    public String getName() {
        return name;
    }
}
