/*
 * Tests the GUI base class. It covers placing items, turning clicks in the window, in the player's
 * own inventory and outside the window into events, reopening when the title or size changes, and
 * cleanup on close or quit. TestGUI records GUI-level events and the STONE button's events in
 * events, the PAPER button's events in second, and counts title lookups in draws. @BeforeEach
 * builds a fresh server and player for every test. open() ticks twice after openGUI, which the
 * tests need before the window shows its content.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.DorleTo.ParrotAnnouncer.TestServer;
import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.*;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.host.Host;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GUITest {

    TestServer server;
    Host host;
    Player p;

    /**
     * An inner class, so the constructor can read p and server from the enclosing test. It must be
     * built only after start() has set them.
     */
    class TestGUI extends GUI {
        String title = "Test";
        int slots = 9, draws;
        List<Object> events = new ArrayList<>(), second = new ArrayList<>();

        TestGUI() {
            super(p, server.plugin);
        }

        public void onEvent(GUIEvent e) {
            events.add(e);
        }

        public int getCurrentSlots() {
            return slots;
        }

        /**
         * Counting title lookups shows whether the GUI's refresh task is still running.
         */
        public String getCurrentTitle() {
            draws++;
            return title;
        }

        public GUIItem[] getGUIItems() {
            return new GUIItem[]{
                new GUIItem(new ItemStack(Material.STONE), 1) {
                    public void onEvent(GUIButtonEvent e) {
                        events.add(e);
                    }
                },
                new GUIItem(new ItemStack(Material.PAPER), 3) {
                    public void onEvent(GUIButtonEvent e) {
                        second.add(e);
                    }
                }};
        }
    }

    @BeforeEach
    void start(@TempDir File dir) throws Exception {
        server = new TestServer(dir);
        server.start();
        host = server.host;
        p = host.join("Alice");
    }

    TestGUI open() {
        TestGUI gui = new TestGUI();
        gui.openGUI();
        host.ticks(2);
        return gui;
    }

    @Test
    void showsItemsAndRoutesClicks() {
        // The task count is taken before opening, so the end of the test can show that closing
        // cancels the GUI's scheduled task.
        int tasks = host.getScheduler().getPendingTasks().size();
        TestGUI gui = open();
        assertEquals("Test", p.getOpenInventory().getTitle());
        assertEquals(Material.PAPER, p.getOpenInventory().getItem(2).getType());

        // Left click and drop on raw slot 2 hit PAPER, so second gets LEFT and Q. A right click on
        // empty raw slot 4 gives an EmptySlotClickEvent with slot 5, the 1-based position.
        host.click(p, 2, ClickType.LEFT);
        host.click(p, 2, ClickType.DROP);
        host.click(p, 4, ClickType.RIGHT);
        p.setItemOnCursor(new ItemStack(Material.BOOK));
        // With a BOOK on the cursor, clicking the STONE slot gives an ItemSwapEvent. Clicking
        // empty raw slot 5 gives an ImportEvent for slot 6. Clicking outside gives an
        // OutsideClickEvent carrying the BOOK.
        host.click(p, 0, ClickType.LEFT);
        host.click(p, 5, ClickType.LEFT);
        host.clickOutside(p);

        assertEquals(List.of(ActionType.LEFT, ActionType.Q), gui.second.stream().map(e -> ((ClickEvent) e).getActionType()).toList());
        EmptySlotClickEvent empty = (EmptySlotClickEvent) gui.events.get(0);
        assertEquals(5, empty.getSlot());
        assertEquals(ActionType.RIGHT, empty.getActionType());
        assertEquals(Material.BOOK, ((ItemSwapEvent) gui.events.get(1)).getItem().getType());
        assertEquals(6, ((ImportEvent) gui.events.get(2)).getSlot());
        assertEquals(Material.BOOK, ((OutsideClickEvent) gui.events.get(3)).getItem().getType());
        // After the outside click the cursor is empty. PAPER is still in raw slot 2, so no click
        // moved a GUI item.
        assertEquals(Material.AIR, p.getItemOnCursor().getType());
        assertEquals(Material.PAPER, p.getOpenInventory().getItem(2).getType());

        p.getInventory().setItem(9, new ItemStack(Material.BOOK));
        // A shift-click from the player's inventory and a number-key swap are both cancelled and
        // add no event, so the count stays 4.
        assertTrue(host.click(p, 9, ClickType.SHIFT_LEFT).isCancelled());
        assertTrue(host.click(p, 0, ClickType.NUMBER_KEY).isCancelled());
        assertEquals(4, gui.events.size());

        // Closing delivers exactly one CloseEvent. A later click adds nothing, and the pending
        // task count returns to its value before opening.
        p.closeInventory();
        host.click(p, 0, ClickType.LEFT);
        assertEquals(tasks, host.getScheduler().getPendingTasks().size());
        assertEquals(5, gui.events.size());
        assertInstanceOf(CloseEvent.class, gui.events.get(4));
    }

    @Test
    void titleOrSizeChangeReopensWithoutClosing() {
        TestGUI gui = open();
        gui.title = "Other";
        gui.slots = 18;
        host.ticks(2);
        assertEquals("Other", p.getOpenInventory().getTitle());
        assertEquals(18, p.getOpenInventory().getTopInventory().getSize());
        assertEquals(Material.STONE, p.getOpenInventory().getItem(0).getType());
        assertTrue(gui.events.isEmpty());
    }

    @Test
    void eventsDecideAboutTheCursor() {
        GUI gui = new GUI(p, server.plugin) {
            public void onEvent(GUIEvent e) {
                // cancelDrop keeps the item on the cursor and cancels the outside click, while
                // clearCursor on an import empties the cursor.
                if (e instanceof OutsideClickEvent o) o.cancelDrop();
                if (e instanceof ImportEvent i) i.clearCursor();
            }

            public int getCurrentSlots() {
                return 9;
            }

            public String getCurrentTitle() {
                return "T";
            }

            public GUIItem[] getGUIItems() {
                return new GUIItem[0];
            }
        };
        gui.openGUI();
        host.ticks(2);
        p.setItemOnCursor(new ItemStack(Material.BOOK));
        assertTrue(host.clickOutside(p).isCancelled());
        assertEquals(Material.BOOK, p.getItemOnCursor().getType());
        host.click(p, 0, ClickType.LEFT);
        assertEquals(Material.AIR, p.getItemOnCursor().getType());
    }

    @Test
    void leavingStopsTaskAndListener() {
        TestGUI gui = new TestGUI();
        gui.openGUI();
        host.quit(p);
        host.ticks(3);
        host.click(p, 0, ClickType.LEFT);
        assertEquals(1, gui.draws);
        assertTrue(gui.events.isEmpty());
    }
}
