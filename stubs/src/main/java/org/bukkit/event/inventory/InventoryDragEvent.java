// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.event.inventory;

import java.util.Set;
import java.util.TreeSet;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;

public class InventoryDragEvent extends InventoryEvent implements Cancellable {
    private final Set<Integer> rawSlots;
    private boolean cancelled;

    public InventoryDragEvent(InventoryView view, Set<Integer> rawSlots) {
        super(view);
        this.rawSlots = Set.copyOf(rawSlots);
    }

    public HumanEntity getWhoClicked() {
        return getView().getPlayer();
    }

    public Set<Integer> getInventorySlots() {
        Set<Integer> slots = new TreeSet<>();
        rawSlots.forEach(raw -> slots.add(getView().convertSlot(raw)));
        return slots;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
