/*
 * Describes an item a player brings into a GUI slot, together with a flag that a handler sets by
 * calling the chaining clearCursor method.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ImportEvent extends GUIEvent {

    private Player player;
    private ItemStack item;
    private int slot;
    private boolean cursor;

    public ImportEvent(Player player, ItemStack item, int slot) {
        this.player = player;
        this.item = item;
        this.slot = slot;
        cursor = true;
    }

    public ImportEvent clearCursor() {
        cursor = false;
        return this;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItem() {
        return item;
    }

    public int getSlot() {
        return slot;
    }

    /**
     * Inverts the stored flag, so it is false by default and true only after clearCursor has been
     * called.
     */
    public boolean willClearCursor() {
        return !cursor;
    }
}
