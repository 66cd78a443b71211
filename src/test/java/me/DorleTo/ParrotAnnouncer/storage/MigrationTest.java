/*
 * Checks that old .dat files in the System folder are read into AnnouncerStorage when the plugin
 * starts. It covers the three old row layouts, sound names that become null, seconds timestamps,
 * and empty or bad files. Each test writes the old files before the first start and then reads the
 * migrated messages, lines and sets back, along with what is left in the System folder.
 */
package me.DorleTo.ParrotAnnouncer.storage;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import me.DorleTo.ParrotAnnouncer.AnnouncerStorage;
import me.DorleTo.ParrotAnnouncer.TestServer;

import org.bukkit.Sound;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MigrationTest {

    @TempDir
    File dir;

    @Test
    void oldDataFilesMoveIntoStorage() throws Exception {
        // Message rows are id, permission, delay and sound. "None" and an unknown sound name both
        // end up as null.
        old("UMessageStorage.dat", "'1', 'true', '30', 'UI_BUTTON_CLICK'", "'2', 'false', '10', 'None'", "'3', 'false', '5', 'NO_SUCH_SOUND'");
        // Line rows are id, message id, text and a centred flag, where "1" means true.
        old("LineStorage.dat", "'1', '1', '&aHello', '1'", "'2', '2', 'plain', '0'");
        // Set rows are id, name, comma-separated message ids, a permission flag and delay.
        old("MessageSetStorage.dat", "'1', 'Tips', '1,2', '1', '60'");
        TestServer server = new TestServer(dir);
        server.start();
        // The data is read after a restart, so it was stored and not only held from the first
        // start.
        AnnouncerStorage storage = server.restart().getStorage();

        assertEquals(List.of(
                Arrays.asList(1, true, 30, Sound.UI_BUTTON_CLICK),
                Arrays.asList(2, false, 10, null),
                Arrays.asList(3, false, 5, null)),
                Arrays.stream(storage.getMessages()).map(m -> Arrays.asList(m.getId(), m.hasPermission(), m.getDelay(), m.getSound())).toList());
        assertEquals(List.of(List.of(1, 1, "&aHello", true), List.of(2, 2, "plain", false)),
                Arrays.stream(storage.getLines()).map(l -> List.of(l.getId(), l.getMessageId(), l.getMessage(), l.isCentered())).toList());
        MessageSet set = storage.getMessageSets()[0];
        assertEquals(List.of(1, "Tips", List.of(1, 2), true, 60),
                List.of(set.getId(), set.getName(), List.of(set.getMessageIds()), set.hasPermission(), set.getDelay()));
        // After migration the System folder is empty.
        assertEquals(0, system().list().length);
    }

    @Test
    void oldestMessagesComeOverWithoutSoundWithTheirLinesSetsAndLastSentTime() throws Exception {
        // The oldest message layout has no sound column. Its fourth value is a last-sent time in
        // seconds.
        old("MessageStorage.dat", "'4', 'true', '20', '1600000000'");
        old("LineStorage.dat", "'1', '4', 'Oldest', '0'");
        old("MessageSetStorage.dat", "'1', 'Tips', '4', '0', '60'");
        AnnouncerStorage storage = new TestServer(dir).start().getStorage();

        Message message = storage.getMessage(4);
        // 1600000000 seconds become 1600000000000 milliseconds, and the sound stays null.
        assertEquals(Arrays.asList(true, 20, null, 1600000000000L),
                Arrays.asList(message.hasPermission(), message.getDelay(), message.getSound(), message.getLastSentTime()));
        assertEquals(List.of("Oldest"), Arrays.stream(message.getLines()).map(Line::getMessage).toList());
        assertEquals(List.of(4), List.of(storage.getMessageSets()[0].getMessageIds()));
        // After this layout's migration only Timings.dat remains in the System folder.
        assertEquals(List.of("Timings.dat"), List.of(system().list()));
    }

    @Test
    void emptyMissingOrBadOldFilesMigrateWhatIsReadable() throws Exception {
        old("MessageStorage.dat");
        // The unreadable row 'x' is skipped while the valid row with id 2 still migrates. The
        // empty files add nothing.
        old("UMessageStorage.dat", "'x'", "'2', 'false', '10', 'None'");
        old("MessageSetStorage.dat");
        AnnouncerStorage storage = new TestServer(dir).start().getStorage();

        assertEquals(List.of(2), Arrays.stream(storage.getMessages()).map(Message::getId).toList());
        assertEquals(0, storage.getLines().length + storage.getMessageSets().length);
        assertEquals(0, system().list().length);
    }

    private File system() {
        return new File(dir, "plugins/ParrotAnnouncer/System");
    }

    /**
     * Writes one YAML entry per row, keyed '0', '1' and so on, each holding the row's quoted
     * values as a list, e.g. "'0': ['1', 'Tips', '4', '0', '60']".
     */
    private void old(String name, String... rows) throws IOException {
        StringBuilder yaml = new StringBuilder();
        for (int i = 0; i < rows.length; i++)
            yaml.append("'").append(i).append("': [").append(rows[i]).append("]\n");
        system().mkdirs();
        Files.writeString(new File(system(), name).toPath(), yaml);
    }
}
