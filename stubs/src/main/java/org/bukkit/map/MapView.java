// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.map;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapView {
    private final short id;
    private final List<MapRenderer> renderers = new CopyOnWriteArrayList<>();
    private final MapCanvas canvas = new MapCanvas();

    public MapView(short id) {
        this.id = id;
    }

    public short getId() {
        return id;
    }

    public List<MapRenderer> getRenderers() {
        return new ArrayList<>(renderers);
    }

    public void addRenderer(MapRenderer renderer) {
        // Bukkit also calls the renderer's initialize method when adding it; this stub only stores
        // it.
        if (!renderers.contains(renderer)) {
            renderers.add(renderer);
        }
    }

    public boolean removeRenderer(MapRenderer renderer) {
        return renderers.remove(renderer);
    }

    public MapCanvas getCanvas() {
        return canvas;
    }
}
