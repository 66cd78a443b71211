/*
 * Tests PageableGUI paging, chat search and back button, and the MaterialChooser built on it.
 * open(count) shows "Item 1" up to "Item count" as paper buttons, and its back action stores the
 * player in back. name reads the display name in a raw slot, or null when the slot is empty. click
 * waits two ticks so the redrawn page is in place before the next assertion.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.stream.IntStream;

import me.DorleTo.ParrotAnnouncer.TestServer;
import me.DorleTo.ParrotAnnouncer.tpl.Callback;
import me.DorleTo.ParrotAnnouncer.tpl.XMaterial;
import me.DorleTo.ParrotAnnouncer.tpl.gui.list.MaterialChooser;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.host.Host;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PageableGUITest {

    TestServer server;
    Host host;
    Player p, back;

    @BeforeEach
    void start(@TempDir File dir) throws Exception {
        server = new TestServer(dir);
        server.start();
        host = server.host;
        p = host.join("Alice");
    }

    void open(int count) {
        new PageableGUI<String>(p, server.plugin) {
            public Callback<Player> getBackAction() {
                return who -> back = who;
            }

            public String[] getObjects() {
                // Rebuilt on every call from the captured count. For example, count 40 gives "Item
                // 1" to "Item 40".
                return IntStream.rangeClosed(1, count).mapToObj(i -> "Item " + i).toArray(String[]::new);
            }

            public GUIItem getButton(String obj) {
                return new ClickableGUIItem(new CustomItem(XMaterial.PAPER).name(obj)) {
                    public void onClick(Player p, ActionType type) {
                    }
                };
            }

            public GUIItem[] getOtherButtons() {
                return new GUIItem[0];
            }

            public String getCurrentTitle() {
                return "Pages";
            }
        }.openGUI();
        host.ticks(2);
    }

    String name(int raw) {
        ItemStack item = p.getOpenInventory().getItem(raw);
        return item == null ? null : item.getItemMeta().getDisplayName();
    }

    void click(int raw) {
        host.click(p, raw, ClickType.LEFT);
        host.ticks(2);
    }

    @Test
    void pagesSearchAndBack() {
        open(40);
        // A page holds 36 items in raw slots 0–35; the bottom row holds previous (45), search
        // (46), back (49) and next (53).
        assertEquals("Item 36", name(35));
        assertNull(name(45));

        // Page 2 of 40 holds Items 37–40 in raw slots 0–3. Being the last page, it shows no next
        // button in 53, and 45 leads back.
        click(53);
        assertEquals("Item 37", name(0));
        assertNull(name(4));
        assertNull(name(53));
        click(45);
        assertEquals("Item 1", name(0));

        click(46);
        assertTrue(p.getTitles().contains("Search | §7Type in a search term"));
        // "EM 4" matches "Item 4" and "Item 40", so matching ignores case and finds substrings.
        // Results fill from slot 0, and the search button turns to REDSTONE_BLOCK while a filter
        // is active.
        p.chat("EM 4");
        host.ticks(2);
        assertEquals("Item 4", name(0));
        assertEquals("Item 40", name(1));
        assertNull(name(2));
        assertEquals(Material.REDSTONE_BLOCK, p.getOpenInventory().getItem(46).getType());

        // Clicking search again drops the filter and shows the full first page, and 49 runs the
        // back action with the player.
        click(46);
        assertEquals("Item 36", name(35));
        click(49);
        assertSame(p, back);
    }

    @Test
    void pageBoundsAndEmptySearch() {
        // Exactly 36 items fill one page, so there is no next button, and a search without matches
        // leaves the page empty.
        open(36);
        assertEquals("Item 36", name(35));
        assertNull(name(53));

        click(46);
        p.chat("nothing");
        host.ticks(2);
        assertNull(name(0));
        assertNull(name(53));
    }

    @Test
    void materialChooserHandsOverTheChosenMaterial() {
        // MaterialChooser opens itself from its constructor, so only the ticks are needed.
        // Clicking raw slot 1 is expected to hand ARROW to choose.
        var chooser = new MaterialChooser(p, server.plugin, "Materials") {
            XMaterial chosen;

            public void choose(Player p, XMaterial material) {
                chosen = material;
            }
        };
        host.ticks(2);
        assertEquals("Materials", p.getOpenInventory().getTitle());
        assertEquals(Material.ANVIL, p.getOpenInventory().getItem(0).getType());
        assertEquals(Material.YELLOW_STAINED_GLASS_PANE, p.getOpenInventory().getItem(16).getType());
        assertNull(name(17));
        click(1);
        assertEquals(XMaterial.ARROW, chooser.chosen);
    }
}
