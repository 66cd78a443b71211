/*
 * Callback contract: run receives the acting player and the ActionType of the interaction.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui;

import org.bukkit.entity.Player;

public interface Action {
    void run(Player p, ActionType type);
}
