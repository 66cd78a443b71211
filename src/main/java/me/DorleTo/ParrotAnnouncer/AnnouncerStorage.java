/*
 * Builds and holds the stores for lines, messages and message sets, plus a TimingStorage for send
 * times. The three stores are backed by a JSON file in the plugin folder, or by MySQL when
 * settings exist. Construction also migrates data. When the no-sound format is available, its
 * messages, lines and sets are copied into the new stores and the old data is cleared.
 * MigrationProcess then runs on the finished stores. The plugin builds one instance on enable and
 * reaches the stores through the getters and array helpers.
 */
package me.DorleTo.ParrotAnnouncer;

import java.io.File;

import me.DorleTo.ParrotAnnouncer.storage.Line;
import me.DorleTo.ParrotAnnouncer.storage.LineStorage;
import me.DorleTo.ParrotAnnouncer.storage.Message;
import me.DorleTo.ParrotAnnouncer.storage.MessageSet;
import me.DorleTo.ParrotAnnouncer.storage.MessageSetStorage;
import me.DorleTo.ParrotAnnouncer.storage.MessageStorage;
import me.DorleTo.ParrotAnnouncer.storage.TimingStorage;
import me.DorleTo.ParrotAnnouncer.storage.migration.MigrationProcess;
import me.DorleTo.ParrotAnnouncer.storage.migration.UnmigratedLineStorage;
import me.DorleTo.ParrotAnnouncer.storage.migration.UnmigratedMessageSetStorage;
import me.DorleTo.ParrotAnnouncer.storage.noSoundMigration.NoSoundMessage;
import me.DorleTo.ParrotAnnouncer.storage.noSoundMigration.NoSoundMessageMigration;
import me.DorleTo.ParrotAnnouncer.tpl.mysql.MySQLSettings;
import me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic.CacheRefresher;
import me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic.FlatFileImplementation;
import me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic.MySQLImplementation;
import me.DorleTo.ParrotAnnouncer.tpl.storage.dynamic.StorageImplementation;

public class AnnouncerStorage {

    private LineStorage lineStorage;
    private MessageStorage messageStorage;
    private MessageSetStorage messageSetStorage;
    private TimingStorage timingStorage;

    public AnnouncerStorage(ParrotAnnouncer plugin){
        MySQLSettings settings = plugin.getMySQLSettings();
        // 20 * 30 ticks is 600 ticks, about 30 seconds at the server's normal 20 ticks a second.
        // One refresher is shared by all three stores.
        CacheRefresher cacheRefresher = new CacheRefresher(plugin, 20 * 30);

        lineStorage = new LineStorage(plugin, this, implementation(plugin, settings, "Lines"), cacheRefresher);
        messageStorage = new MessageStorage(plugin, this, implementation(plugin, settings, "Messages"), cacheRefresher);
        messageSetStorage = new MessageSetStorage(plugin, this, implementation(plugin, settings, "MessageSets"), cacheRefresher);
        timingStorage = new TimingStorage(plugin);

        // The refresher is built in both cases, but it is started only when MySQL settings are
        // present.
        if(settings != null)
            cacheRefresher.start();

        if(NoSoundMessageMigration.isAvailable(plugin)){
            NoSoundMessageMigration noSoundMigration = new NoSoundMessageMigration(plugin);

            for(NoSoundMessage old : noSoundMigration.getMessages()){
                // Each old message keeps its id, permission flag and delay, and it is saved before
                // its send time is stored.
                Message message = new Message(this, old.getId(), old.hasPermission(), old.getDelay(), null);
                message.save();
                // The old storage kept seconds
                timingStorage.setLastSentTime(message, old.getLastAnnouncement() * 1000);
            }

            // This is reached only after every old message has been copied.
            noSoundMigration.clear();

            // The oldest version has no UMessageStorage.dat, so MigrationProcess would leave its lines and sets
            UnmigratedLineStorage oldLines = new UnmigratedLineStorage(plugin);
            for(Line line : oldLines.getLines())
                lineStorage.save(line);
            oldLines.destroy();

            UnmigratedMessageSetStorage oldSets = new UnmigratedMessageSetStorage(plugin);
            for(MessageSet set : oldSets.getMessageSets())
                messageSetStorage.save(set);
            oldSets.destroy();
        }

        // Runs on every start, and only after all three stores are built, since it is given them.
        new MigrationProcess(plugin, messageStorage, lineStorage, messageSetStorage);
    }

    private StorageImplementation implementation(ParrotAnnouncer plugin, MySQLSettings settings, String name){
        // With no settings, the name "Lines" gives the file Lines.json in the plugin folder.
        if(settings == null)
            return new FlatFileImplementation(new File(plugin.getPluginFolder(), name + ".json"));

        // With settings, the same name gives ParrotAnnouncer_Lines.
        return new MySQLImplementation(settings, "ParrotAnnouncer_" + name);
    }

    public LineStorage getLineStorage(){
        return lineStorage;
    }

    public MessageStorage getMessageStorage(){
        return messageStorage;
    }

    public MessageSetStorage getMessageSetStorage(){
        return messageSetStorage;
    }

    public TimingStorage getTimingStorage(){
        return timingStorage;
    }

    /**
     * Builds a new array from the store's entries on every call.
     */
    public Line[] getLines(){
        return lineStorage.getAll().toArray(new Line[0]);
    }

    public Message[] getMessages(){
        return messageStorage.getAll().toArray(new Message[0]);
    }

    public MessageSet[] getMessageSets(){
        return messageSetStorage.getAll().toArray(new MessageSet[0]);
    }

    public Message getMessage(int id){
        return messageStorage.get(id);
    }
}
