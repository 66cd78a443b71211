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

/**
 * Far fewer methods than Bukkit's Server.
 */
public interface Server {
    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Collection<? extends Player> getOnlinePlayers();

    Inventory createInventory(InventoryHolder holder, int size, String title);

    MapView createMap(World world);

    List<World> getWorlds();

    String getVersion();

    Spigot spigot();

    abstract class Spigot {
        public abstract void restart();
    }
}
