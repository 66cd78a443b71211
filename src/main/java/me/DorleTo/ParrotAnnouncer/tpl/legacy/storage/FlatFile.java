/*
 * Flat-file save method holding the file name and the getTc() object from which
 * FlatFileInterpreter takes the system directory.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy.storage;

import me.DorleTo.ParrotAnnouncer.tpl.TechClass;

public class FlatFile implements SaveMethod {

    private String fileName;
    private TechClass tc;

    public FlatFile(String fileName, TechClass tc){
        this.fileName = fileName;
        this.tc = tc;
    }

    public String getFileName() {
        return fileName;
    }

    public TechClass getTc() {
        return tc;
    }
}
