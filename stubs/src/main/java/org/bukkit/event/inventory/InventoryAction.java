// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.event.inventory;

public enum InventoryAction {
    NOTHING, PICKUP_ALL, PLACE_ALL, SWAP_WITH_CURSOR, DROP_ALL_CURSOR, DROP_ONE_SLOT, MOVE_TO_OTHER_INVENTORY,
    HOTBAR_SWAP, CLONE_STACK, COLLECT_TO_CURSOR, UNKNOWN
}
