// Stand-in for PlaceholderAPI (no Minecraft server here).
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        if (player == null || text == null) {
            return text;
        }
        // Replaces only %player_name%, unlike PlaceholderAPI.
        return text.replace("%player_name%", player.getName());
    }
}
