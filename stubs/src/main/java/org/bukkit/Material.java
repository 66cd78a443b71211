// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR(false), WATER(false), FIRE(false),
    STONE, GLASS_PANE, WHITE_WOOL, ORANGE_WOOL, GREEN_STAINED_GLASS_PANE, ORANGE_STAINED_GLASS_PANE,
    RED_STAINED_GLASS_PANE, YELLOW_STAINED_GLASS_PANE, GRAY_STAINED_GLASS_PANE, BLACK_STAINED_GLASS_PANE,
    ANVIL, ARROW, BARRIER, BOOK, CHEST, CHEST_MINECART, CLOCK, COMPASS, DIAMOND, EMERALD, EMERALD_BLOCK, FEATHER,
    FILLED_MAP, MAP, GOLD_INGOT, LAPIS_BLOCK, NAME_TAG, NOTE_BLOCK, OAK_SIGN, PAPER, PLAYER_HEAD, REDSTONE_BLOCK;

    private final boolean item;

    Material() {
        this(true);
    }

    Material(boolean item) {
        this.item = item;
    }

    public boolean isItem() {
        return item;
    }

    public static Material matchMaterial(String name) {
        // Bukkit strips a leading minecraft: prefix and then drops every non-word character, so
        // "stone!" matches STONE there; this stub removes MINECRAFT: anywhere in the name and
        // keeps other punctuation, so "stone!" gives null.
        String key = name.trim().toUpperCase(Locale.ROOT).replace("MINECRAFT:", "").replace(' ', '_');
        try {
            return valueOf(key);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
