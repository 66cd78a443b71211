package me.DorleTo.Announcer.storage.migration;

import me.DorleTo.Announcer.storage.Line;
import me.DorleTo.Announcer.storage.LineStorage;
import me.DorleTo.Announcer.storage.Message;
import me.DorleTo.Announcer.storage.MessageSet;
import me.DorleTo.Announcer.storage.MessageSetStorage;
import me.DorleTo.Announcer.storage.MessageStorage;
import me.DorleTo.Announcer.tpl.TechClass;

public class MigrationProcess {

    public MigrationProcess(TechClass tc, MessageStorage messageStorage, LineStorage lineStorage, MessageSetStorage messageSetStorage){
        UnmigratedMessageStorage unmigratedMessageStorage = new UnmigratedMessageStorage(tc);
        UnmigratedLineStorage unmigratedLineStorage = new UnmigratedLineStorage(tc);
        UnmigratedMessageSetStorage unmigratedMessageSetStorage = new UnmigratedMessageSetStorage(tc);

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
