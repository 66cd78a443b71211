// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.inventory.meta;

import org.bukkit.map.MapView;

public class MapMeta extends ItemMeta {
    /**
     * serialize never writes this field, so it is lost on a round trip and ignored by equals,
     * while Bukkit's map meta stores it as map-id.
     */
    private MapView mapView;

    public MapView getMapView() {
        return mapView;
    }

    public void setMapView(MapView view) {
        mapView = view;
    }

    @Override
    protected String getMetaType() {
        return "MAP";
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && mapView == null;
    }
}
