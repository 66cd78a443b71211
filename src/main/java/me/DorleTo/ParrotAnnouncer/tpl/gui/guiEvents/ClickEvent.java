/*
 * Carries the context of a click on a GUI button: the clicking player, the kind of click and the
 * item held on the cursor.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents;

import me.DorleTo.ParrotAnnouncer.tpl.gui.ActionType;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ClickEvent extends GUIButtonEvent {

    private Player player;
    private ActionType actionType;
    private ItemStack cursor;

    public ClickEvent(Player player, ActionType actionType, ItemStack cursor) {
        this.player = player;
        this.actionType = actionType;
        this.cursor = cursor;
    }

    public Player getPlayer() {
        return player;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public ItemStack getCursor() {
        return cursor;
    }

    /**
     * The cursor item is the only field with a setter, so a handler can replace it after the event
     * is built.
     */
    public void setCursor(ItemStack cursor) {
        this.cursor = cursor;
    }
}
