/*
 * Collapses Bukkit click types into the few actions the GUIs react to.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui;

import org.bukkit.event.inventory.ClickType;

public enum ActionType {
    LEFT, SHIFT_LEFT, RIGHT, SHIFT_RIGHT, MIDDLE, Q, OTHER;

    public static ActionType fromClickType(ClickType clickType){
        switch (clickType) {
            case LEFT: return LEFT;
            case SHIFT_LEFT: return SHIFT_LEFT;
            case RIGHT: return RIGHT;
            case SHIFT_RIGHT: return SHIFT_RIGHT;
            case MIDDLE: return MIDDLE;
            case DROP:
            // Both drop keys count as Q.
            case CONTROL_DROP: return Q;
            // Any other click, such as a double click, is OTHER.
            default: return OTHER;
        }
    }
}
