// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;

public class HandlerList {
    public static void unregisterAll(Listener listener) {
        ((SimplePluginManager) Bukkit.getPluginManager()).unregisterEvents(listener);
    }

    public static void unregisterAll(Plugin plugin) {
        ((SimplePluginManager) Bukkit.getPluginManager()).unregisterEvents(plugin);
    }
}
