/*
 * Copies legacy flat-file messages, lines and message sets into the current storages, then
 * destroys the legacy stores. All of this happens inside the constructor. The whole run is gated
 * on the legacy message store existing. If it exists, messages, lines and sets are saved in that
 * order, and the three legacy stores are destroyed only after every save has returned.
 */
package me.DorleTo.ParrotAnnouncer.storage.migration;

import me.DorleTo.ParrotAnnouncer.storage.Line;
import me.DorleTo.ParrotAnnouncer.storage.LineStorage;
import me.DorleTo.ParrotAnnouncer.storage.Message;
import me.DorleTo.ParrotAnnouncer.storage.MessageSet;
import me.DorleTo.ParrotAnnouncer.storage.MessageSetStorage;
import me.DorleTo.ParrotAnnouncer.storage.MessageStorage;
import me.DorleTo.ParrotAnnouncer.tpl.TechClass;

public class MigrationProcess {

    public MigrationProcess(TechClass tc, MessageStorage messageStorage, LineStorage lineStorage, MessageSetStorage messageSetStorage){
        UnmigratedMessageStorage unmigratedMessageStorage = new UnmigratedMessageStorage(tc);
        UnmigratedLineStorage unmigratedLineStorage = new UnmigratedLineStorage(tc);
        UnmigratedMessageSetStorage unmigratedMessageSetStorage = new UnmigratedMessageSetStorage(tc);

        // Only the message store is checked here, so a missing line or set store does not stop the
        // migration at this point.
        boolean available = unmigratedMessageStorage.exists();

        if(!available)
            return;

        tc.log("Migrating...");

        for(Message message : unmigratedMessageStorage.getMessages())
            messageStorage.save(message);

        for(Line line : unmigratedLineStorage.getLines())
            lineStorage.save(line);

        for(MessageSet messageSet : unmigratedMessageSetStorage.getMessageSets())
            messageSetStorage.save(messageSet);

        unmigratedMessageStorage.destroy();
        unmigratedMessageSetStorage.destroy();
        unmigratedLineStorage.destroy();

        tc.log("Migration Complete!");
    }

}
