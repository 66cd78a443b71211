/*
 * Confirmation menu asking a player whether to restart the server now.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui.list;

import me.DorleTo.ParrotAnnouncer.tpl.TechClass;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class RestartGUI extends ConfirmationMenu {

    private Player p;

    public RestartGUI(Player p, TechClass tc) {
        super(p, tc, "Restart the server now?");
        this.p = p;
    }

    @Override
    public void choose(boolean confirmed) {
        // Yes calls Spigot's restart; no only closes the player's inventory.
        if(confirmed) Bukkit.spigot().restart();
        else p.closeInventory();
    }
}
