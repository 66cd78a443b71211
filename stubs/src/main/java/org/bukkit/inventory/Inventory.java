// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        // Any positive size is accepted, whereas Bukkit's createInventory demands a multiple of 9,
        // at most 54.
        if (size <= 0) {
            throw new IllegalArgumentException("Inventory size must be positive, got " + size);
        }
        this.title = title;
        this.items = new ItemStack[size];
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public synchronized void setItem(int index, ItemStack item) {
        items[index] = item == null || !item.getType().isItem() ? null : item.clone();
    }

    public synchronized ItemStack getItem(int index) {
        return items[index];
    }

    public synchronized void clear() {
        Arrays.fill(items, null);
    }

    public synchronized ItemStack[] getContents() {
        return items.clone();
    }

    public synchronized int firstEmpty() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                return i;
            }
        }
        return -1;
    }
}
