// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.*;

public class HumanEntity extends Entity {
    private final PlayerInventory inventory = new PlayerInventory();
    private final InventoryView ownView = new InventoryView(new Inventory(5, "Crafting"), inventory, this);
    private volatile InventoryView openView;
    private volatile ItemStack cursor;

    protected HumanEntity(String name, Location location) {
        super(name, location);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        InventoryView open = openView;
        return open != null ? open : ownView;
    }

    public InventoryView openInventory(Inventory top) {
        closeInventory();
        openView = new InventoryView(top, inventory, this);
        return openView;
    }

    public void closeInventory() {
        InventoryView old = openView;
        if (old != null) {
            openView = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(old));
            // Moves the cursor item to the first empty slot and otherwise discards it, where the
            // game adds it to the inventory or drops it at the player's feet.
            if (cursor != null && inventory.firstEmpty() >= 0) {
                inventory.setItem(inventory.firstEmpty(), cursor);
            }
            cursor = null;
        }
    }

    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
        return item != null ? item : new ItemStack(Material.AIR);
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItem(inventory.getHeldItemSlot(), item);
    }

    public ItemStack getItemOnCursor() {
        ItemStack item = cursor;
        return item != null ? item : new ItemStack(Material.AIR);
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item == null || item.getType() == Material.AIR ? null : item;
    }
}
