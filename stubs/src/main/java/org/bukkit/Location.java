// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit;

/**
 * Unlike Bukkit's Location: immutable, no yaw or pitch.
 */
public record Location(World world, double x, double y, double z) {
}
