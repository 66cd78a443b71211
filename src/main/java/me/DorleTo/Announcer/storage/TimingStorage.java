/*
 * Records when each message and message set was last sent, and which entry of a set went last, in
 * a YAML file named Timings.dat in the system directory. Entries are keyed by id under "message"
 * or "messageSet". Every setter and unregister writes the whole file at once. If a save fails, the
 * stack trace is printed and the new value stays only in memory. A getter that finds no entry
 * first stores a default (the current time, or index 0) and then returns it.
 */
package me.DorleTo.Announcer.storage;

import java.io.File;
import java.io.IOException;

import me.DorleTo.Announcer.tpl.TechClass;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class TimingStorage
{
    private File file;
    private FileConfiguration cfg;

    public TimingStorage(TechClass tc)
    {
        // The file is loaded once here, so later edits made to it by hand are not seen until a new
        // instance is built.
        file = new File(tc.getSystemDirectory().getAbsolutePath() + "/Timings.dat");
        cfg = YamlConfiguration.loadConfiguration(file);
        cfg.options().copyDefaults(true);
    }

    public long getLastSentTime(Message message)
    {
        // A message with id 3 is read from "message.3.time".
        String path = "message." + message.getId() + ".time";
        if(cfg.contains(path))
            return cfg.getLong(path);
        else
        {
            // The first lookup of a message stores the current time, so a new message counts as
            // just sent and waits a full delay.
            setLastSentTime(message, System.currentTimeMillis());
            return System.currentTimeMillis();
        }
    }

    public void setLastSentTime(Message message, long time)
    {
        String path = "message." + message.getId() + ".time";
        cfg.set(path, time);
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void unregister(Message message)
    {
        String path = "message." + message.getId() + ".time";
        // Setting a path to null removes it, so the entry is gone from the saved file.
        cfg.set(path, null);
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public long getLastSentTime(MessageSet set)
    {
        String path = "messageSet." + set.getId() + ".time";
        if(cfg.contains(path))
            return cfg.getLong(path);
        else
        {
            setLastSentTime(set, System.currentTimeMillis());
            return System.currentTimeMillis();
        }
    }

    public void setLastSentTime(MessageSet set, long time)
    {
        String path = "messageSet." + set.getId() + ".time";
        cfg.set(path, time);
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getLastSentId(MessageSet set)
    {
        // This holds the last-sent index within the set, apart from its time, at
        // "messageSet.<id>.id".
        String path = "messageSet." + set.getId() + ".id";
        if(cfg.contains(path))
            return cfg.getInt(path);
        else
        {
            // A set with no record starts at index 0, and that index is saved at once.
            setLastSentId(set, 0);
            return 0;
        }
    }

    public void setLastSentId(MessageSet set, int id)
    {
        String path = "messageSet." + set.getId() + ".id";
        cfg.set(path, id);
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void unregister(MessageSet set)
    {
        // Both the time key and the index key are cleared before a single save.
        String path = "messageSet." + set.getId() + ".time";
        String path2 = "messageSet." + set.getId() + ".id";
        cfg.set(path, null);
        cfg.set(path2, null);
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
