/*
 * Checks the plugin's lifecycle in a TestServer. Enabling writes the style file with its default
 * prefix, the System folder and the three JSON data files. A due message is announced while the
 * plugin is enabled. After disable, a due message is no longer sent and no scheduler task owned by
 * the plugin remains.
 */
package me.DorleTo.ParrotAnnouncer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import me.DorleTo.ParrotAnnouncer.storage.Message;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginLifecycleTest {

    @TempDir
    File dir;

    @Test
    void enableCreatesItsFilesAndDisableStopsItsTasks() throws Exception {
        TestServer server = new TestServer(dir);
        ParrotAnnouncer plugin = server.start();
        File folder = new File(dir, "plugins/ParrotAnnouncer");

        assertEquals("&8[&bParrotAnnouncer&8] &7",
                YamlConfiguration.loadConfiguration(new File(folder, "StyleFile.yml")).getString("Prefix"));
        assertTrue(new File(folder, "System").isDirectory());
        for (String name : List.of("Lines.json", "Messages.json", "MessageSets.json"))
            assertTrue(new File(folder, name).isFile(), name);

        AnnouncerStorage storage = plugin.getStorage();
        Message message = new Message(storage, storage.getMessageStorage().getNextNumericId(), false, 5, null);
        message.save();
        message.newLine("Hi", false);
        Player alice = server.host.join("Alice");

        // A last-sent time of 0 makes the 5-delay message due at once, so 20 ticks are enough to
        // announce it.
        storage.getTimingStorage().setLastSentTime(message, 0);
        server.host.ticks(20);
        assertEquals(List.of("Hi"), alice.getMessages());

        // The message is made due again before disabling. Only the plugin's stopped tasks keep it
        // from being sent during the next 40 ticks.
        storage.getTimingStorage().setLastSentTime(message, 0);
        server.host.disable(plugin);
        server.host.ticks(40);
        assertEquals(List.of("Hi"), alice.getMessages());
        assertTrue(server.host.getScheduler().getPendingTasks().stream().noneMatch(task -> task.getOwner() == plugin));
    }
}
