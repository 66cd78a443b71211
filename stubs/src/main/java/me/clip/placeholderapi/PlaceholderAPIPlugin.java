// Stand-in for PlaceholderAPI (no Minecraft server here).
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike the real PlaceholderAPI plugin class, this one is empty.
 */
public class PlaceholderAPIPlugin extends JavaPlugin {
}
