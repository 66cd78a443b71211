package me.DorleTo.Announcer.tpl.legacy.storage;

public interface Storable<OBJ> {
    public String[] serialize(OBJ obj);
    public OBJ deserialize(String[] data);
    public String[] columns();
}
