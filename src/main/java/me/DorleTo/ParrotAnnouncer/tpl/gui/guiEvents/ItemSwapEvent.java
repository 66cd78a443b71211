/*
 * Describes a player swapping an item on a GUI button, with a flag that a handler can set through
 * the chaining cancelDrop method.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemSwapEvent extends GUIButtonEvent {

    private Player player;
    public ItemStack item;
    private boolean cursor;

    public ItemSwapEvent(Player player, ItemStack item) {
        this.player = player;
        this.item = item;
        cursor = true;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItem() {
        return item;
    }

    public ItemSwapEvent cancelDrop() {
        cursor = false;
        return this;
    }

    /**
     * Returns false by default; after cancelDrop has been called it returns true.
     */
    public boolean willCursorBeCleared() {
        return !cursor;
    }
}
