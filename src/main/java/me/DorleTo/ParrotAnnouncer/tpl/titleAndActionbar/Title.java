/*
 * Static helpers to show or clear a player's title; sendTitle reorders its arguments for
 * Player.sendTitle, whose fade and stay times are in ticks, and sendFullTitle just forwards to it.
 */
package me.DorleTo.ParrotAnnouncer.tpl.titleAndActionbar;

import org.bukkit.entity.Player;

public class Title {

    public static void sendTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle){
        p.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }

    public static void sendFullTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle){
        sendTitle(p, fadeIn, stay, fadeOut, title, subtitle);
    }

    public static void clearTitle(Player p){
        p.resetTitle();
    }
}
