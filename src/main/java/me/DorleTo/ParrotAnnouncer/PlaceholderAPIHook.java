package me.DorleTo.ParrotAnnouncer;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

// Only called while PlaceholderAPI is enabled, so its classes are only needed then
public class PlaceholderAPIHook {

    public static String setPlaceholders(Player p, String text){
        return PlaceholderAPI.setPlaceholders(p, text);
    }
}
