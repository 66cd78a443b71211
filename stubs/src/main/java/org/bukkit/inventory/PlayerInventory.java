// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private volatile int heldItemSlot;

    public PlayerInventory() {
        // Only the 36 main slots are held; Bukkit's player inventory also counts armour and
        // off-hand slots, giving 41.
        super(36, "Inventory");
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Hotbar slot out of range: " + slot);
        }
        heldItemSlot = slot;
    }
}
