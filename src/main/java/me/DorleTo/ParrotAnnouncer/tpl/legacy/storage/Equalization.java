/*
 * Holds a column name and a text value, both fixed at construction.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy.storage;

public class Equalization {

    private String column;
    private String value;

    public Equalization(String column, String value){
        this.column = column;
        this.value = value;
    }

    public String getColumn() {
        return column;
    }

    public String getValue() {
        return value;
    }
}
