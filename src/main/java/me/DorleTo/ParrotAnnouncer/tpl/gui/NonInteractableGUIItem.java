/*
 * A GUI item whose handler ignores every event, for labels or decoration; GUI cancels every click
 * on a filled slot, so players can neither use it nor take it.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui;

import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.GUIButtonEvent;

import org.bukkit.inventory.ItemStack;

public class NonInteractableGUIItem extends GUIItem {

    public NonInteractableGUIItem(ItemStack itemStack, int slot) {
        super(itemStack, slot);
    }

    public NonInteractableGUIItem(CustomItem customItem, int slot) {
        super(customItem, slot);
    }

    public NonInteractableGUIItem(ItemStack itemStack) {
        super(itemStack);
    }

    public NonInteractableGUIItem(CustomItem customItem) {
        super(customItem);
    }

    @Override
    public void onEvent(GUIButtonEvent e) {
        return;
    }
}
