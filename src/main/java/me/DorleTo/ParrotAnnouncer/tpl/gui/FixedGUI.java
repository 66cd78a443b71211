/*
 * Menu whose buttons are kept in a slot-keyed map, one button per slot, with a settable title and
 * a size that defaults to 27 slots (three rows of nine). getGUIItems turns each stored
 * FixedGUIItem into a GUIItem built from its current item and slot, and that GUIItem forwards
 * button events back to the stored item.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui;

import java.util.HashMap;

import me.DorleTo.ParrotAnnouncer.tpl.TechClass;
import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.GUIButtonEvent;
import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.GUIEvent;

import org.bukkit.entity.Player;

public class FixedGUI extends GUI {
    private HashMap<Integer, FixedGUIItem> buttons = new HashMap<>();
    private String title = "";
    private int slots = 9 * 3;

    public FixedGUI(Player p, TechClass tc) {
        super(p, tc);
    }

    @Override
    public String getCurrentTitle() {
        return title;
    }

    @Override
    public int getCurrentSlots() {
        return slots;
    }

    @Override
    public GUIItem[] getGUIItems() {
        // The wrappers are created fresh on every call, so they reflect each button's item at that
        // moment.
        return buttons.values().stream().map(fixedGUIItem ->
                new GUIItem(fixedGUIItem.getCurrentItem(), fixedGUIItem.getSlot()) {
                    @Override
                    public void onEvent(GUIButtonEvent e) {
                        fixedGUIItem.onEvent(e);
                    }
                }
        ).toArray(GUIItem[]::new);
    }

    @Override
    public void onEvent(GUIEvent event) {

    }


    public void addButton(FixedGUIItem fixedGUIItem) {
        int slot = fixedGUIItem.getSlot();
        // When the slot already holds a button equal to the new one, the map is left unchanged;
        // otherwise the new button replaces whatever was there.
        if (buttons.containsKey(slot)) {
            boolean isSimilar = buttons.get(slot).equals(fixedGUIItem);
            if (isSimilar) return;
        }

        buttons.put(slot, fixedGUIItem);
    }

    public void setButton(FixedGUIItem item, int slot) {
        // The slot is written onto the item first because addButton keys the map by the item's own
        // slot.
        item.setSlot(slot);
        addButton(item);
    }

    public FixedGUIItem getButton(int i) {
        return buttons.containsKey(i) ? buttons.get(i) : null;
    }

    public void removeButton(int slot) {
        buttons.remove(slot);
    }

    public void removeAllButtons() {
        buttons.clear();
    }

    public boolean containsButton(int slot) {
        return buttons.containsKey(slot);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSlots(int slots) {
        this.slots = slots;
    }

    public String getTitle() {
        return title;
    }

    public int getSlots() {
        return slots;
    }
}
