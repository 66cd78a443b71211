/*
 * Storage backend contract over rows of strings: append rows, list all or filtered by column
 * values, and delete all, filtered or exact rows.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy.storage;

import java.util.ArrayList;

public interface Interpreter {
    public void add(String[] data);

    public ArrayList<String[]> getAll();
    public ArrayList<String[]> getWhere(ArrayList<Equalization> equalizations);

    public void deleteAll();
    public void deleteWhere(ArrayList<Equalization> equalizations);
    public void deleteExact(String[] data);
}
