/*
 * Text helpers for color codes and capitalization.
 */
package me.DorleTo.ParrotAnnouncer.tpl;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;

public class Tools {

    public static String c(String text){
        // Turns &-prefixed codes into color codes; null stays null.
        return text == null ? null : ChatColor.translateAlternateColorCodes('&', text);
    }

    public static List<String> c(List<String> lines){
        // A null list throws, while null entries stay null.
        return lines.stream().map(Tools::c).collect(Collectors.toList());
    }

    public static String firstUpperCase(String text){
        // "ORANGE" gives "Orange"; an empty text is returned as is.
        return text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }
}
