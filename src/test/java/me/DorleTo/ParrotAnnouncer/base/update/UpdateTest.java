/*
 * Tests the update flow against SystemStorage and a live host: the login popup and its chat
 * prompts, skipping a version, reading and saving login cookies, failure without a reachable site,
 * the notes viewer's map and slot scrolling, and ImageRenderer's scaled, scrollable window. await
 * and top advance host ticks so that work scheduled by the GUIs runs before anything is checked.
 */
package me.DorleTo.ParrotAnnouncer.base.update;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import me.DorleTo.ParrotAnnouncer.ParrotAnnouncer;
import me.DorleTo.ParrotAnnouncer.TestServer;
import me.DorleTo.ParrotAnnouncer.base.systemStorage.Mode;
import me.DorleTo.ParrotAnnouncer.base.systemStorage.StorageType;
import me.DorleTo.ParrotAnnouncer.base.systemStorage.SystemStorage;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.host.Host;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapView;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdateTest {

    static final String LOGIN = "Login with SpigotMC to update";

    @TempDir
    File dir;
    Host host;
    ParrotAnnouncer plugin;
    SystemStorage storage;
    Player p;

    @BeforeEach
    void setUp() throws Exception {
        TestServer server = new TestServer(dir);
        plugin = server.start();
        host = server.host;
        storage = plugin.getSystemStorage();
        p = host.join("Alice");
    }

    @AfterEach
    void tearDown() {
        host.shutdown();
    }

    /**
     * Ticks every 10 ms until the condition holds, and fails after 20 seconds.
     */
    void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            host.tick();
            Thread.sleep(10);
        }
    }

    Inventory top() {
        // Two ticks let inventories that the GUI reopens or changes take effect before the top
        // inventory is read.
        host.ticks(2);
        return p.getOpenInventory().getTopInventory();
    }

    @Test
    void loginScreenTakesCredentialsAndFailsCleanlyOffline() throws Exception {
        new UpdatePopup(p, plugin, "123", "2.0", () -> { });
        assertTrue(p.getTitles().contains(" | §fConnecting to §eSpigotMC§f.."));
        assertEquals(LOGIN, top().getTitle());

        // Slot 10 asks for the user name in chat and slot 11 for the password, which arrives
        // through the next chat line.
        host.click(p, 10, ClickType.LEFT);
        p.chat("alice");
        top();
        host.click(p, 11, ClickType.LEFT);
        assertTrue(p.getTitles().contains("§eSpigot Password | §7Type in your Password"));
        p.chat("secret");
        Inventory top = top();
        // Once both fields are filled, slots 10 and 11 show books.
        assertEquals(Material.BOOK, top.getItem(10).getType());
        assertEquals(Material.BOOK, top.getItem(11).getType());
        assertEquals("§6Press Q §7to keep logged in for future updates", top.getItem(12).getItemMeta().getLore().get(1));

        // A drop click (Q) on slot 12 switches keeping the login on, which the changed lore
        // confirms.
        host.click(p, 12, ClickType.DROP);
        assertEquals("§a✓ §7Your Login will be saved.", top().getItem(12).getItemMeta().getLore().get(1));

        // A left click on slot 12 submits. Without a reachable site it ends back on the login
        // screen, with paper in slot 10 and a red pane in slot 12.
        host.click(p, 12, ClickType.LEFT);
        await(() -> top().getItem(10).getType() == Material.PAPER && top().getItem(12).getType() == Material.RED_STAINED_GLASS_PANE);
        assertEquals(LOGIN, p.getOpenInventory().getTitle());
        // The failed login must not leave any LoginCookie entry in flat-file storage.
        assertTrue(storage.getKeys(StorageType.FLATFILE).stream().noneMatch(key -> key.startsWith("LoginCookie:")));
    }

    @Test
    void skippedVersionContinuesAtOnce() {
        AtomicInteger continued = new AtomicInteger();
        new UpdatePopup(p, plugin, "123", "2.0", continued::incrementAndGet);
        top();
        // Slot 16 skips this version. The continue callback runs after one tick, and "2.0" is
        // stored under skip-update.
        host.click(p, 16, ClickType.LEFT);
        host.tick();
        assertEquals(1, continued.get());
        assertEquals("2.0", storage.get("skip-update", Mode.LOCAL).toString());

        p.closeInventory();
        // Because 2.0 is stored as skipped, the same version opens nothing and continues at once,
        // bringing the count to 2.
        new UpdatePopup(p, plugin, "123", "2.0", continued::incrementAndGet);
        assertEquals("Crafting", top().getTitle());
        assertEquals(2, continued.get());

        // A different version, 2.1, is not skipped, so the login screen opens and the callback
        // does not run.
        new UpdatePopup(p, plugin, "123", "2.1", continued::incrementAndGet);
        assertEquals(LOGIN, top().getTitle());
        assertEquals(2, continued.get());
    }

    @Test
    void savedLoginCookiesAreReadIntoTheBrowser() {
        String key = "LoginCookie:www.spigotmc.org:xf_user";
        // The cookie is stored before SpigotMC is constructed, so the constructor reads it in.
        storage.set(key, "abc", Mode.LOCAL);
        SpigotMC spigotMC = new SpigotMC(plugin);
        storage.set(key, null, Mode.LOCAL);

        // With the stored value cleared, saveLogin writes "abc" back from the cookie read at
        // construction.
        spigotMC.saveLogin();

        assertEquals("abc", storage.get(key, Mode.LOCAL).toString());
    }

    @Test
    void updateAndNotesFailWithoutSpigotMC() throws Exception {
        SpigotMC spigotMC = new SpigotMC(plugin);
        new UpdateProcess(p, plugin, spigotMC, "123", "2.0");
        // With no reachable site the update ends with a failure title; the same holds for the
        // notes viewer below.
        await(() -> p.getTitles().stream().anyMatch(title -> title.startsWith("§c§lUpdate Failed")));

        new UpdateViewer(p, plugin, spigotMC, "123") {
            @Override
            public void onBack() {
            }
        };
        await(() -> p.getTitles().contains(" | Cannot display update notes."));
    }

    @Test
    void notesOpenOnTheServerThreadAndScrollingPastTheEndGivesTheItemBack() throws Exception {
        File png = new File(dir, "notes.png");
        ImageIO.write(new BufferedImage(256, 128, BufferedImage.TYPE_INT_RGB), "png", png);
        // Overrides the banner address with a local 256×128 PNG, so the viewer loads the image
        // without the network.
        SpigotMC spigotMC = new SpigotMC(plugin) {
            @Override
            public String getLastUpdateBanner(String resourceId) {
                return png.toURI().toString();
            }
        };
        p.setItemInHand(new ItemStack(Material.DIAMOND));
        AtomicInteger backs = new AtomicInteger();
        new UpdateViewer(p, plugin, spigotMC, "123") {
            @Override
            public void onBack() {
                backs.incrementAndGet();
            }
        };
        // During the second of sleep no tick runs, and the hand still holds the diamond: the map
        // is handed over only while the server ticks.
        Thread.sleep(1000);
        assertEquals(Material.DIAMOND, p.getItemInHand().getType());
        await(() -> p.getItemInHand().getType() == Material.FILLED_MAP);

        // Each of 101 slot changes is cancelled while the viewer is scrolling. The last of them
        // goes past the end, and the original item comes back.
        for (int i = 0; i <= 100; i++) {
            assertTrue(host.holdSlot(p, 1).isCancelled());
        }
        assertEquals(Material.DIAMOND, p.getItemInHand().getType());
        // Leaving past the end calls onBack exactly once. After that, slot changes are no longer
        // cancelled.
        assertEquals(1, backs.get());
        assertFalse(host.holdSlot(p, 1).isCancelled());
    }

    @Test
    void imageRendererScalesAndScrollsItsWindow() throws Exception {
        // The red value of each pixel equals its x position, 0 to 149, so the colours read from
        // the canvas show which source column was drawn.
        BufferedImage gradient = new BufferedImage(150, 100, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 150; x++) {
            for (int y = 0; y < 100; y++) {
                gradient.setRGB(x, y, new Color(x, 0, 0).getRGB());
            }
        }
        File png = new File(dir, "notes.png");
        ImageIO.write(gradient, "png", png);

        ImageRenderer renderer = new ImageRenderer(png.toURI().toString());
        MapView view = Bukkit.createMap(Bukkit.getWorlds().get(0));
        view.addRenderer(renderer);
        ItemStack map = new ItemStack(Material.FILLED_MAP);
        map.setDurability(view.getId());
        p.setItemInHand(map);
        MapCanvas canvas = view.getCanvas();

        // At scroll 0 the bottom-left pixel is column 0. The right edge, kept as `right`, shows a
        // column short of 149, so the scaled image is wider than the canvas.
        host.ticks(2);
        assertEquals(1, canvas.getDrawCount());
        assertEquals(0, red(canvas, 0, 127));
        int right = red(canvas, 127, 127);

        // Setting the scroll percentage draws again, and the window has moved off column 0.
        renderer.setScrollPercentage(50);
        host.ticks(2);
        assertEquals(2, canvas.getDrawCount());
        assertTrue(red(canvas, 0, 0) > 0);

        // A value past 100 still ends at the last source column, red 149, to the right of where
        // scroll 0 ended.
        renderer.setScrollPercentage(150);
        host.tick();
        assertEquals(149, red(canvas, 127, 0));
        assertTrue(right < 149);

        // Setting a scroll value on a renderer whose image is missing must not throw.
        new ImageRenderer(new File(dir, "missing.png").toURI().toString()).setScrollPercentage(50);
    }

    static int red(MapCanvas canvas, int x, int y) {
        return new Color(canvas.getImage().getRGB(x, y)).getRed();
    }
}
