/*
 * A GUIItem whose onEvent ignores every button event. DonationGUI uses it for display-only entries
 * such as donor heads and the page-view counter. Its constructors only pass their arguments
 * through to GUIItem.
 */
package me.DorleTo.Announcer.tpl.gui;

import me.DorleTo.Announcer.tpl.gui.guiEvents.GUIButtonEvent;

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

    }
}
