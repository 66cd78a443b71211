/*
 * Checks that announcer data (messages, their lines, message sets and send timings) survives a
 * plugin restart on both the flat-file and the MariaDB backend. It also checks that a
 * database-backed cache picks up rows written from outside on a periodic refresh, and that an
 * unreachable database leaves the plugin empty and refusing writes. Each test gets its own JUnit
 * temp folder as the plugin folder. changeAndRestart does the shared work: it creates, edits and
 * removes objects, restarts through TestServer and compares what was reloaded. The sql and count
 * helpers reach the database named by TestServer.MARIADB directly, without going through the
 * plugin.
 */
package me.DorleTo.ParrotAnnouncer.storage;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import me.DorleTo.ParrotAnnouncer.AnnouncerStorage;
import me.DorleTo.ParrotAnnouncer.ParrotAnnouncer;
import me.DorleTo.ParrotAnnouncer.TestServer;
import me.DorleTo.ParrotAnnouncer.tpl.mysql.MySQLSettings;

import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StorageTest {

    @TempDir
    File dir;

    @Test
    void flatFileKeepsChangesAcrossRestart() throws Exception {
        TestServer server = new TestServer(dir);
        server.start();
        changeAndRestart(server);
    }

    @Test
    void mysqlKeepsChangesAcrossRestart() throws Exception {
        TestServer server = mysqlServer();
        // The removed message and set must be deleted from the tables themselves, not only from
        // the cache. So after changeAndRestart each of the three tables holds exactly one row: the
        // kept message, its single line and the single set.
        changeAndRestart(server);
        for (String table : List.of("Messages", "Lines", "MessageSets"))
            assertEquals(1, count("ParrotAnnouncer_" + table));
    }

    @Test
    void cacheRefresherLoadsWhatOtherServersWrote() throws Exception {
        TestServer server = mysqlServer();
        AnnouncerStorage storage = server.plugin.getStorage();
        Message own = new Message(storage, 1, false, 5, null);
        own.save();
        // The direct SQL acts like another server sharing the tables. It deletes the plugin's own
        // row 1 and inserts row 7, whose JSON data carries delay 9.
        sql("DELETE FROM ParrotAnnouncer_Messages WHERE id = '1'",
                "INSERT INTO ParrotAnnouncer_Messages VALUES ('7', '{\"permission\":false,\"delay\":9}')");
        // 599 ticks is one short of the refresh period, so the cache must still show message 1 and
        // not 7. The 600th tick reloads, after which 1 is gone and 7 reads delay 9.
        server.host.ticks(599);
        assertNotNull(storage.getMessage(1));
        assertNull(storage.getMessage(7));
        server.host.ticks(1);
        assertNull(storage.getMessage(1));
        assertEquals(9, storage.getMessage(7).getDelay());

        // With the table dropped, the next refresh cannot read. The test expects the cache to keep
        // its last loaded content instead of emptying, so message 7 is still there after another
        // 600 ticks.
        sql("DROP TABLE ParrotAnnouncer_Messages");
        server.host.ticks(600);
        assertEquals(9, storage.getMessage(7).getDelay());
    }

    @Test
    void unreachableServerStartsEmptyAndRefusesWrites() throws Exception {
        TestServer server = new TestServer(dir);
        ParrotAnnouncer plugin = server.start();
        new Message(plugin.getStorage(), 1, false, 5, null).save();
        MySQLSettings closed = new MySQLSettings("127.0.0.1", "1", "test", "root", "");
        // Asserting that nothing answers on port 1 keeps the rest of the test from depending on
        // whatever listens there.
        assertFalse(closed.testConnection());
        plugin.saveMySQLSettings(closed);

        // The settings saved above only take effect here. Message 1 exists in the flat file, but
        // with the database unreachable the storage loads nothing, and a save throws without
        // adding the message to the cache.
        AnnouncerStorage storage = server.restart().getStorage();
        assertEquals(0, storage.getMessages().length);
        assertThrows(IllegalStateException.class, new Message(storage, 2, false, 5, null)::save);
        assertEquals(0, storage.getMessages().length);

        // Passing null returns to flat-file storage. Message 1 is found again, so the failed
        // database start did not overwrite the flat-file data.
        server.plugin.saveMySQLSettings(null);
        assertEquals(1, server.restart().getStorage().getMessages()[0].getId());
    }

    /**
     * Drops the three tables so counts and ids start from empty. It then starts once on flat file
     * only to store the MariaDB settings, and restarts so the returned server's plugin runs on
     * MySQL storage.
     */
    private TestServer mysqlServer() throws Exception {
        sql("DROP TABLE IF EXISTS ParrotAnnouncer_Lines, ParrotAnnouncer_Messages, ParrotAnnouncer_MessageSets");
        TestServer server = new TestServer(dir);
        server.start().saveMySQLSettings(TestServer.MARIADB);
        server.restart();
        return server;
    }

    private void changeAndRestart(TestServer server) throws Exception {
        AnnouncerStorage storage = server.plugin.getStorage();
        Message kept = new Message(storage, storage.getMessageStorage().getNextNumericId(), false, 10, Sound.UI_BUTTON_CLICK);
        kept.save();
        kept.newLine("&aHello", true);
        kept.setDelay(30);
        kept.setPermission(true);
        Message gone = new Message(storage, storage.getMessageStorage().getNextNumericId(), false, 5, null);
        gone.save();
        gone.newLine("bye", false);
        // Giving gone a send time lets the check on Timings.dat prove that removing a message also
        // drops its timing entry.
        storage.getTimingStorage().setLastSentTime(gone, 1000);

        // The empty Integer array means the set starts without message ids; kept is added
        // afterwards.
        MessageSet set = new MessageSet(storage, storage.getMessageSetStorage().getNextNumericId(), "Tips", new Integer[0], false, 0);
        set.addMessage(kept);
        set.addMessage(gone);
        // Adding and then removing gone must leave only kept's id in the saved set, as the
        // assertion on getMessageIds expects.
        set.removeMessage(gone);
        set.setDelay(60);
        set.setPermission(true);
        set.save();
        MessageSet goneSet = new MessageSet(storage, storage.getMessageSetStorage().getNextNumericId(), "Old", new Integer[0], false, 9);
        goneSet.save();
        storage.getTimingStorage().setLastSentTime(goneSet, 1000);
        goneSet.remove();
        gone.remove();

        // Storage is taken again from the restarted plugin, so every assertion below sees only
        // what was reloaded from disk or the database.
        storage = server.restart().getStorage();
        Message message = storage.getMessages()[0];
        assertEquals(1, storage.getMessages().length);
        // Packing the four fields into lists lets one assertion report every mismatch at once.
        assertEquals(List.of(kept.getId(), 30, true, Sound.UI_BUTTON_CLICK),
                List.of(message.getId(), message.getDelay(), message.hasPermission(), message.getSound()));
        Line line = storage.getLines()[0];
        assertEquals(1, storage.getLines().length);
        assertEquals(List.of(kept.getId(), "&aHello", true), List.of(line.getMessageId(), line.getMessage(), line.isCentered()));
        MessageSet loaded = storage.getMessageSets()[0];
        assertEquals(1, storage.getMessageSets().length);
        assertEquals(List.of("Tips", List.of(kept.getId()), 60, true),
                List.of(loaded.getName(), List.of(loaded.getMessageIds()), loaded.getDelay(), loaded.hasPermission()));
        // Timing entries sit in the YAML file System/Timings.dat under message.<id>.time and
        // messageSet.<id>.time. Removing either kind of object must leave no key behind.
        YamlConfiguration timings = YamlConfiguration.loadConfiguration(new File(server.plugin.getPluginFolder(), "System/Timings.dat"));
        assertFalse(timings.contains("message." + gone.getId() + ".time"));
        assertFalse(timings.contains("messageSet." + goneSet.getId() + ".time"));
    }

    /**
     * Runs the statements in order on one connection. The first failure throws and skips the rest,
     * and try-with-resources closes both the statement and the connection.
     */
    private static void sql(String... statements) throws SQLException {
        try (Connection connection = TestServer.MARIADB.getConnection(); Statement statement = connection.createStatement()) {
            for (String sql : statements)
                statement.execute(sql);
        }
    }

    private static int count(String table) throws SQLException {
        try (Connection connection = TestServer.MARIADB.getConnection(); Statement statement = connection.createStatement();
             ResultSet rs = statement.executeQuery("SELECT COUNT(*) FROM " + table)) {
            // COUNT(*) always returns one row, but the cursor starts before it, so next() must be
            // called before getInt.
            rs.next();
            return rs.getInt(1);
        }
    }
}
