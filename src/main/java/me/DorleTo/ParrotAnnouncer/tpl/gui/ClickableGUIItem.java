/*
 * Base for GUI items that react only to clicks. The four constructors pass straight to GUIItem.
 * onEvent filters incoming button events down to ClickEvent and hands its player and action type
 * to the abstract onClick that subclasses implement.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui;

import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.ClickEvent;
import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.GUIButtonEvent;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class ClickableGUIItem extends GUIItem {

    public ClickableGUIItem(ItemStack itemStack) {
        super(itemStack);
    }

    public ClickableGUIItem(CustomItem customItem) {
        super(customItem);
    }

    public ClickableGUIItem(ItemStack itemStack, int slot) {
        super(itemStack, slot);
    }

    public ClickableGUIItem(CustomItem customItem, int slot) {
        super(customItem, slot);
    }

    @Override
    public void onEvent(GUIButtonEvent e) {
        // Other GUIButtonEvent kinds are ignored, so onClick never sees them.
        if (e instanceof ClickEvent) {
            ClickEvent clickEvent = (ClickEvent) e;
            onClick(clickEvent.getPlayer(), clickEvent.getActionType());
        }
    }

    public abstract void onClick(Player p, ActionType type);
}
