/*
 * Base for items placed in a GUI: it holds the ItemStack to show and the slot it goes in. Handling
 * of button events is left to subclasses through onEvent. A CustomItem is turned into an ItemStack
 * once, when the item is constructed.
 */
package me.DorleTo.Announcer.tpl.gui;

import me.DorleTo.Announcer.tpl.gui.guiEvents.GUIButtonEvent;

import org.bukkit.inventory.ItemStack;

public abstract class GUIItem {
    private ItemStack itemStack;
    /**
     * Constructors without a slot argument leave it at 0 until setSlot is called.
     */
    private int slot = 0;


    public GUIItem(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public GUIItem(CustomItem customItem) {
        this.itemStack = customItem.get();
    }


    public GUIItem(ItemStack itemStack, int slot) {
        this.itemStack = itemStack;
        this.slot = slot;
    }

    public GUIItem(CustomItem customItem, int slot) {
        this.itemStack = customItem.get();
        this.slot = slot;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public abstract void onEvent(GUIButtonEvent e);

}
