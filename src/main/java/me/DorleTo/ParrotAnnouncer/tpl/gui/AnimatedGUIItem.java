/*
 * A GUI item whose name cycles through frames derived from its CustomItem's name, with clicks
 * forwarded to an optional Action. swapItem replaces the item and recomputes the frames, so the
 * two always match. getCurrentItem picks the frame from the wall clock rather than from a stored
 * counter.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui;

import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.ClickEvent;
import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.GUIButtonEvent;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.animatedString.AnimatedString;

import org.bukkit.inventory.ItemStack;

public class AnimatedGUIItem extends FixedGUIItem {
    private CustomItem item;
    private String[] frames;
    private Action action;

    public AnimatedGUIItem(CustomItem item, Action action) {
        this(item, action, 0);
    }

    public AnimatedGUIItem(CustomItem item, Action action, int slot) {
        super(slot);

        this.action = action;
        swapItem(item);
    }

    public void swapItem(CustomItem newItem) {
        this.item = newItem;
        this.frames = AnimatedString.getFrames(item.getName());
    }

    public CustomItem getItem() {
        return item;
    }

    @Override
    public void onEvent(GUIButtonEvent e) {
        if (e instanceof ClickEvent) {
            ClickEvent clickEvent = (ClickEvent) e;

            // A null action makes clicks do nothing; events other than ClickEvent are ignored.
            if (action != null) this.action.run(clickEvent.getPlayer(), clickEvent.getActionType());
        }
    }

    @Override
    public ItemStack getCurrentItem() {
        // Advances one frame per 50 ms: at 1,000,125 ms the tick is 20002, and with 3 frames that
        // selects frame 1.
        long tick = System.currentTimeMillis() / 50;
        int currentFrame = (int) (tick % frames.length);

        CustomItem current = item.clone();
        current.name(frames[currentFrame]);
        return current.get();
    }

    @Override
    public boolean equals(FixedGUIItem other) {
        if (!(other instanceof AnimatedGUIItem)) return false;
        AnimatedGUIItem o = (AnimatedGUIItem) other;

        // Equality looks only at the wrapped items, compared with isSimilar; slot and action are
        // not compared.
        return o.item.isSimilar(item, true, true, true);
    }

}
