/*
 * Generic storage base that turns objects into string rows with the subclass's serialize and
 * deserialize methods. It passes those rows to an Interpreter chosen by the type of the
 * SaveMethod. Filtering uses Equalization varargs, which are converted to lists for the
 * interpreter.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy.storage;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class OldStorage<OBJ> implements Storable<OBJ> {

    private Interpreter interpreter;

    /**
     * columns() runs inside this constructor, before subclass fields are initialized. A SaveMethod
     * that is neither MySQL nor FlatFile leaves interpreter null.
     */
    public OldStorage(SaveMethod saveMethod){
        if(saveMethod instanceof MySQL){
            MySQL mySQL = (MySQL) saveMethod;
            interpreter = new MySQLInterpreter(mySQL, columns());
        }

        if(saveMethod instanceof FlatFile){
            FlatFile flatFile = (FlatFile) saveMethod;
            interpreter = new FlatFileInterpreter(flatFile, columns());
        }
    }

    private ArrayList<OBJ> deserializeList(ArrayList<String[]> data) {
        ArrayList<OBJ> list = new ArrayList<>();
        for (String[] entry : data) {
            list.add(deserialize(entry));
        }

        return list;
    }

    protected ArrayList<OBJ> getAllDataSets() {
        return deserializeList(interpreter.getAll());
    }

    protected ArrayList<OBJ> getWhere(Equalization... equalizations) {
        return deserializeList(interpreter.getWhere(new ArrayList<>(Arrays.asList(equalizations))));
    }

    protected void addDataSet(OBJ obj) {
        String[] data = serialize(obj);

        interpreter.add(data);
    }

    protected void deleteAllDataSets() {
        interpreter.deleteAll();
    }

    /**
     * Matches only stored rows that equal the serialized object in every position.
     */
    protected void deleteExactDataSet(OBJ obj) {
        String[] data = serialize(obj);

        interpreter.deleteExact(data);
    }

    protected void deleteWhere(Equalization... equalization) {
        interpreter.deleteWhere(new ArrayList<>(Arrays.asList(equalization)));
    }
}
