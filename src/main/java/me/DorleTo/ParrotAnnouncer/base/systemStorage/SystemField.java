/*
 * Names one key in the system storage, together with its mode and a fallback value.
 */
package me.DorleTo.ParrotAnnouncer.base.systemStorage;

public class SystemField {

    private SystemStorage storage;
    private String key;
    private Object defaultValue;
    private Mode mode;

    public SystemField(SystemStorage storage, String key, Object defaultValue, Mode mode){
        this.storage = storage;
        this.key = key;
        this.defaultValue = defaultValue;
        this.mode = mode;
    }

    public Result get(){
        Result result = storage.get(key, mode);
        // A null stored value is swapped for the default, which may itself be null.
        return result.isNull() ? new Result(defaultValue) : result;
    }
}
