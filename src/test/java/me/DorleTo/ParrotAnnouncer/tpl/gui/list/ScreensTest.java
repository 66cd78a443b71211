/*
 * Tests the ready-made screens ConfirmationMenu, RestartGUI and MySQLSettingsGUI, each of which
 * opens from its constructor. The click and type helpers return the title of whatever window is
 * open afterwards, so each step asserts which screen followed. type clicks a field and then
 * answers the chat prompt it opens. Every test starts with a fresh server and player.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui.list;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import me.DorleTo.ParrotAnnouncer.ParrotAnnouncer;
import me.DorleTo.ParrotAnnouncer.TestServer;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.host.Host;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreensTest {

    TestServer server;
    Host host;
    Player p;
    Object back;

    @BeforeEach
    void start(@TempDir File dir) throws Exception {
        server = new TestServer(dir);
        server.start();
        host = server.host;
        p = host.join("Alice");
        host.ticks(2);
    }

    String click(int raw) {
        host.click(p, raw, ClickType.LEFT);
        host.ticks(2);
        return p.getOpenInventory().getTitle();
    }

    String type(int raw, String value) {
        click(raw);
        p.chat(value);
        host.ticks(2);
        return p.getOpenInventory().getTitle();
    }

    @Test
    void confirmationMenuAndRestartGUI() {
        List<Boolean> choices = new ArrayList<>();
        new ConfirmationMenu(p, server.plugin, "Sure?") {
            public void choose(boolean confirmed) {
                choices.add(confirmed);
            }
        };
        host.ticks(2);
        // Raw slot 11 confirms and 15 declines, and choices records true then false. After
        // confirming, the menu is still titled "Sure?".
        assertEquals("Sure?", click(11));
        click(15);
        assertEquals(List.of(true, false), choices);

        new RestartGUI(p, server.plugin);
        host.ticks(2);
        // Declining closes to the player's own inventory view, titled "Crafting". Confirming
        // restarts the plugin, so the plugin manager then holds a different instance.
        assertEquals("Crafting", click(15));
        new RestartGUI(p, server.plugin);
        host.ticks(2);
        click(11);
        assertNotSame(server.plugin, host.getPluginManager().getPlugin("ParrotAnnouncer"));
    }

    void sql(String statement) throws Exception {
        try (Connection c = TestServer.MARIADB.getConnection()) {
            c.createStatement().execute(statement);
        }
    }

    @Test
    void mySQLSettingsAreTestedSavedAndDisabled() throws Exception {
        // A dedicated user with a password lets the test show that a wrong password is rejected.
        // The finally block drops it even when an assertion fails.
        sql("CREATE OR REPLACE USER parrot_gui IDENTIFIED BY 'secret'");
        try {
            sql("GRANT ALL ON test.* TO parrot_gui");
            new MySQLSettingsGUI(p, server.plugin, server.plugin, who -> back = who);
            host.ticks(2);
            assertEquals("MySQL > Settings", p.getOpenInventory().getTitle());
            assertEquals("MySQL > Setup", click(13));
            // Raw slots 11–15 of the setup screen take host, port, database, user and password, in
            // that order.
            type(11, "127.0.0.1");
            type(12, "3306");
            type(13, "test");
            type(14, "parrot_gui");
            assertEquals("MySQL > Setup", type(15, "wrong"));
            // The typed password shows in the item's lore only as asterisks.
            assertEquals("§e*****", p.getOpenInventory().getItem(14).getItemMeta().getLore().get(3));
            // Slot 16 tests the connection. With the wrong password it leads to "Invalid
            // Credentials"; with the right one it offers saving, and saving asks about a restart.
            // The settings are already stored before any restart.
            assertEquals("MySQL > Invalid Credentials", click(16));
            type(15, "secret");
            assertEquals("MySQL > Click to save Settings", click(16));
            assertEquals("Restart the server now?", click(16));
            assertEquals("parrot_gui", server.plugin.getMySQLSettings().getUsername());

            // Confirming the restart loads a new plugin instance that reads the saved password.
            click(11);
            ParrotAnnouncer fresh = (ParrotAnnouncer) host.getPluginManager().getPlugin("ParrotAnnouncer");
            assertEquals("secret", fresh.getMySQLSettings().getPassword());
            new MySQLSettingsGUI(p, fresh, fresh, who -> back = who);
            host.ticks(2);
            // On a connected plugin the settings screen opens as "Connected". Raw slot 31 runs the
            // back action, and slot 16 clears the settings to null and asks about a restart again.
            assertEquals("MySQL > Connected", p.getOpenInventory().getTitle());
            click(31);
            assertSame(p, back);
            assertEquals("Restart the server now?", click(16));
            assertNull(fresh.getMySQLSettings());
        } finally {
            sql("DROP USER parrot_gui");
        }
    }
}
