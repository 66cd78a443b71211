// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.enchantments;

public enum Enchantment {
    PROTECTION_ENVIRONMENTAL, DAMAGE_ALL, DIG_SPEED, DURABILITY, LOOT_BONUS_BLOCKS, ARROW_INFINITE, LUCK, MENDING;

    public String getName() {
        return name();
    }
}
