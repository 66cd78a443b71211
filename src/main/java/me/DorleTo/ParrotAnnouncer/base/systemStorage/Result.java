/*
 * Wraps a stored value for reading as text or as a boolean.
 */
package me.DorleTo.ParrotAnnouncer.base.systemStorage;

public class Result {

    private Object value;

    public Result(Object value){
        this.value = value;
    }

    public boolean isNull(){
        return value == null;
    }

    public boolean toBoolean(){
        // Only the text "true", in any case, gives true; null gives false.
        return Boolean.parseBoolean(String.valueOf(value));
    }

    @Override
    public String toString(){
        return String.valueOf(value);
    }
}
