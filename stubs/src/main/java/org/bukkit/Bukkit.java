// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.map.MapView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static volatile Server server;

    private Bukkit() {
    }

    public static void setServer(Server newServer) {
        // Replaces any earlier server, unlike Bukkit's setServer, which throws
        // UnsupportedOperationException once a server is set.
        server = newServer;
    }

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return server.createInventory(holder, size, title);
    }

    public static MapView createMap(World world) {
        return server.createMap(world);
    }

    public static List<World> getWorlds() {
        return server.getWorlds();
    }

    public static String getVersion() {
        return server.getVersion();
    }

    public static Server.Spigot spigot() {
        return server.spigot();
    }
}
