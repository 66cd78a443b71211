/*
 * Reports a player clicking outside the GUI while holding an item, which starts out marked for
 * dropping.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class OutsideClickEvent extends GUIEvent {

    private Player player;
    private ItemStack item;
    private boolean drop;

    public OutsideClickEvent(Player player, ItemStack item) {
        this.player = player;
        this.item = item;
        drop = true;
    }

    /**
     * Returns this so calls can be chained; afterwards willDropItem returns false.
     */
    public OutsideClickEvent cancelDrop() {
        drop = false;
        return this;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItem() {
        return item;
    }

    public boolean willDropItem() {
        return drop;
    }
}
