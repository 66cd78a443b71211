// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.map;

import org.bukkit.entity.Player;

public abstract class MapRenderer {
    public abstract void render(MapView view, MapCanvas canvas, Player player);
}
