/*
 * Tests the legacy GUI classes. FixedGUI shows animated item names, EasyGUI takes button styles,
 * titles and the prefix from StyleFile.yml, and LegacyPagableGUI pages, searches and goes back.
 * clicked holds whatever the last click callback received, either an action type or a player.
 * @BeforeEach gives each test a fresh server and player.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.IntStream;

import me.DorleTo.ParrotAnnouncer.TestServer;
import me.DorleTo.ParrotAnnouncer.tpl.XMaterial;
import me.DorleTo.ParrotAnnouncer.tpl.gui.*;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.animatedString.AnimatedString;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.host.Host;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LegacyGUITest {

    TestServer server;
    Host host;
    Player p;
    Object clicked;

    @BeforeEach
    void start(@TempDir File dir) throws Exception {
        server = new TestServer(dir);
        server.start();
        host = server.host;
        p = host.join("Alice");
    }

    String name(int raw) {
        ItemStack item = p.getOpenInventory().getItem(raw);
        return item == null ? null : item.getItemMeta().getDisplayName();
    }

    void click(int raw) {
        host.click(p, raw, ClickType.LEFT);
        host.ticks(2);
    }

    /**
     * Sets one button styled by the "Ok" key at position 5 (raw slot 4) and opens itself in the
     * constructor, ticking so the items are drawn.
     */
    class Easy extends EasyGUI {
        Easy() {
            super(p, server.plugin, "Easy", "§bEasy", 27);
            setButton(getItem("Ok"), (who, type) -> clicked = type, 5);
            openGUI();
            host.ticks(2);
        }

        public ButtonStyle[] getButtonStyles() {
            return new ButtonStyle[]{new ButtonStyle("Ok").material(XMaterial.EMERALD_BLOCK).title("§aOk")};
        }
    }

    @Test
    void fixedGUIAnimatesItemNames() throws Exception {
        FixedGUI gui = new FixedGUI(p, server.plugin);
        gui.setTitle("Fixed");
        // flashing alternates §a and §c around "Go". The name is turned back into a plain string
        // and handed to AnimatedGUIItem together with the click callback.
        gui.addButton(new AnimatedGUIItem(new CustomItem(XMaterial.BOOK).name(AnimatedString.flashing("§a", 1, "§c", 1, "Go").toString()),
                (who, type) -> clicked = type, 2));
        gui.openGUI();
        Set<String> seen = new HashSet<>();
        // Ticking and sleeping for up to 40 rounds, stopping once both colours were seen, keeps
        // the test from depending on the exact frame in which the colour switches.
        for (int i = 0; i < 40 && seen.size() < 2; i++) {
            host.tick();
            seen.add(name(1));
            Thread.sleep(20);
        }
        assertEquals(Set.of("§aGo", "§cGo"), seen);
        assertEquals("Fixed", p.getOpenInventory().getTitle());
        // The callback runs straight from the click without any ticks and receives RIGHT.
        host.click(p, 1, ClickType.RIGHT);
        assertEquals(ActionType.RIGHT, clicked);
    }

    @Test
    void easyGUIStylesComeFromTheGeneratedStyleFile() throws Exception {
        new Easy();
        assertEquals("§bEasy", p.getOpenInventory().getTitle());
        assertEquals("§aOk", name(4));
        click(4);
        assertEquals(ActionType.LEFT, clicked);

        Path file = server.plugin.getDataFolder().toPath().resolve("StyleFile.yml");
        String style = Files.readString(file);
        // The style file is created on first use and holds the prefix and the button title in &
        // form.
        assertTrue(style.contains("Prefix: '&8[&bParrotAnnouncer&8] &7'"), style);
        assertTrue(style.contains("Title: '&aOk'"), style);
        // Changing the material, the prefix colour and the GUI title in the file and restarting
        // must change all three in the next GUI.
        Files.writeString(file, style.replace("EMERALD_BLOCK", "BOOK").replace("&8[", "&5[").replace("§bEasy", "Mine"));
        server.restart();
        p.closeInventory();
        new Easy();
        assertEquals("Mine", p.getOpenInventory().getTitle());
        assertEquals(Material.BOOK, p.getOpenInventory().getItem(4).getType());
        assertTrue(server.plugin.getPrefix().startsWith("§5["));
    }

    @Test
    void legacyPagableGUIPagesSearchesAndGoesBack() {
        // 27 slots with items at positions 1–9 (raw 0–8). The 12 objects give page 1 with Obj 1–9
        // and page 2 with Obj 10–12. Previous sits at position 19 (raw 18), next at 27 (raw 26),
        // search at 23 (raw 22) and back at 22 (raw 21).
        LegacyPagableGUI<String> gui = new LegacyPagableGUI<>(p, server.plugin, "Pages", "Pages", 27) {
            public Integer[] getItemSlots() {
                return IntStream.rangeClosed(1, 9).boxed().toArray(Integer[]::new);
            }

            public String[] getObjects() {
                return IntStream.rangeClosed(1, 12).mapToObj(i -> "Obj " + i).toArray(String[]::new);
            }

            public AnimatedGUIItem getButton(String obj) {
                return new AnimatedGUIItem(new CustomItem(XMaterial.PAPER).name(obj), null);
            }

            public int getPreviousButtonSlot() {
                return 19;
            }

            public int getNextButtonSlot() {
                return 27;
            }

            public int getSearchButtonSlot() {
                return 23;
            }

            public int getBackButtonSlot() {
                return 22;
            }

            public ButtonStyle[] getButtonStyles() {
                return new ButtonStyle[0];
            }
        };
        gui.setBack(who -> clicked = who);
        // The objects are loaded by refresh, which the test calls before opening.
        gui.refresh();
        gui.openGUI();
        host.ticks(2);
        assertEquals("Obj 9", name(8));
        assertNull(name(18));
        assertTrue(name(26).endsWith("Next"));

        // Page 2 shows Obj 10–12 in raw 0–2, no next button, and previous in raw 18.
        click(26);
        assertEquals("Obj 10", name(0));
        assertNull(name(3));
        assertNull(name(26));
        assertTrue(name(18).endsWith("Previous"));

        click(22);
        assertTrue(p.getTitles().contains("§bSearch | §7Type in a search term"));
        // "1" matches Obj 1, 10, 11 and 12, so Obj 12 lands in raw 3 and raw 4 stays empty. The
        // search button shows REDSTONE_BLOCK while the filter is on.
        p.chat("1");
        host.ticks(2);
        assertEquals("Obj 12", name(3));
        assertNull(name(4));
        assertEquals(Material.REDSTONE_BLOCK, p.getOpenInventory().getItem(22).getType());
        // Clicking search again restores the full first page, and raw 21 runs the back callback
        // with the player.
        click(22);
        assertEquals("Obj 9", name(8));
        click(21);
        assertSame(p, clicked);
    }
}
