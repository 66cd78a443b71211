package me.DorleTo.ParrotAnnouncer.tpl.legacy.storage;

public interface SaveMethod {

    /*
    After adding a new Save-Method please make sure to implement the new method in the OldStorage class.
     */
}
