/*
 * Converts objects to string rows and back, and names the row columns.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy.storage;

public interface Storable<OBJ> {
    public String[] serialize(OBJ obj);
    public OBJ deserialize(String[] data);
    public String[] columns();
}
