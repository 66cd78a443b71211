// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {
    private final Inventory top;
    private final Inventory bottom;
    private final HumanEntity player;

    public InventoryView(Inventory top, Inventory bottom, HumanEntity player) {
        this.top = top;
        this.bottom = bottom;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return bottom;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public String getTitle() {
        return top.getTitle();
    }

    public Inventory getInventory(int rawSlot) {
        if (rawSlot < 0 || rawSlot >= top.getSize() + bottom.getSize()) {
            return null;
        }
        return rawSlot < top.getSize() ? top : bottom;
    }

    public int convertSlot(int rawSlot) {
        if (rawSlot < top.getSize()) {
            return rawSlot;
        }
        int index = rawSlot - top.getSize();
        // In the crafting view Bukkit has four armour slots before the main grid, so raw 9 is slot
        // 9 there, 13 here.
        return index < 27 ? index + 9 : index - 27;
    }

    public ItemStack getItem(int rawSlot) {
        Inventory inventory = getInventory(rawSlot);
        return inventory == null ? null : inventory.getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) {
        getInventory(rawSlot).setItem(convertSlot(rawSlot), item);
    }
}
