/*
 * GUI item bound to a slot that can be moved; subclasses give its item and its click handling.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui;

import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.GUIButtonEvent;

import org.bukkit.inventory.ItemStack;

public abstract class FixedGUIItem {

    private int slot;

    public FixedGUIItem(int slot){
        this.slot = slot;
    }

    public int getSlot(){
        return slot;
    }

    public void setSlot(int slot){
        this.slot = slot;
    }

    public abstract ItemStack getCurrentItem();

    public abstract void onEvent(GUIButtonEvent e);

    /**
     * Overloads Object.equals instead of overriding it, so a call picks this only when the
     * argument's type is FixedGUIItem.
     */
    public abstract boolean equals(FixedGUIItem other);
}
