/*
 * Plugin entry point that sets up the storage on enable. Once a second it sends each message and
 * message set whose delay has passed. MySQL settings live in the config's mysql section; without
 * that section the storage uses flat files.
 */
package me.DorleTo.ParrotAnnouncer;

import java.io.File;
import java.util.HashMap;

import me.DorleTo.ParrotAnnouncer.storage.Message;
import me.DorleTo.ParrotAnnouncer.storage.MessageSet;
import me.DorleTo.ParrotAnnouncer.tpl.TechClass;
import me.DorleTo.ParrotAnnouncer.tpl.mysql.MySQLSettings;
import me.DorleTo.ParrotAnnouncer.tpl.mysql.MySQLSettingsProvider;
import me.DorleTo.ParrotAnnouncer.tpl.task.TaskManager;

import org.bukkit.configuration.ConfigurationSection;

public class ParrotAnnouncer extends TechClass implements MySQLSettingsProvider {

    private AnnouncerStorage storage;

    public ParrotAnnouncer(){
        super("&8[&bParrotAnnouncer&8] &7");
    }

    @Override
    public void onEnable(){
        // Creates the System folder and the style file.
        super.onEnable();

        new TaskManager(this);
        storage = new AnnouncerStorage(this);

        // Starts after 20 ticks and repeats every 20 ticks; nothing runs until start() is called.
        getScheduler().runTaskTimer(this::announce, 20, 20).start();
    }

    private void announce(){
        // A round runs once a second, and a send is stamped a little after the start of its round
        long now = System.currentTimeMillis() + 500;

        for(Message message : storage.getMessages()){
            // A delay of 0 or less leaves an entry out. With delay 60, a message last sent at 0 ms
            // is sent in the round at 59500 ms, because now reads 60000 there.
            if(message.getDelay() > 0 && now - message.getLastSentTime() >= message.getDelay() * 1000L)
                message.send(true, true);
        }

        for(MessageSet set : storage.getMessageSets()){
            if(set.getDelay() > 0 && now - set.getLastSentTime() >= set.getDelay() * 1000L)
                set.send();
        }
    }

    public AnnouncerStorage getStorage(){
        return storage;
    }

    public File getPluginFolder(){
        return getPluginDirectory();
    }

    @Override
    public MySQLSettings getMySQLSettings(){
        ConfigurationSection section = getConfig().getConfigurationSection("mysql");
        if(section == null) return null;

        HashMap<String, String> data = new HashMap<>();
        for(String key : section.getKeys(false))
            data.put(key, section.getString(key));

        return MySQLSettings.deserialize(data);
    }

    @Override
    public void saveMySQLSettings(MySQLSettings settings){
        // Clearing first drops keys the new settings lack, and null leaves no mysql section.
        getConfig().set("mysql", null);

        if(settings != null)
            settings.serialize().forEach((key, value) -> getConfig().set("mysql." + key, value));

        saveConfig();
    }
}
