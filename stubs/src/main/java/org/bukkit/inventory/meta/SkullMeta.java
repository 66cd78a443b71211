// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.inventory.meta;

import java.util.Map;

public class SkullMeta extends ItemMeta {
    private String owner;

    public String getOwner() {
        return owner;
    }

    /**
     * Always returns true; the server's implementation returns false for over-long names.
     */
    public boolean setOwner(String name) {
        owner = name;
        return true;
    }

    @Override
    protected String getMetaType() {
        return "SKULL";
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        if (owner != null) {
            map.put("skull-owner", owner);
        }
        return map;
    }

    @Override
    protected void read(Map<String, ?> map) {
        super.read(map);
        if (map.get("skull-owner") != null) {
            owner = map.get("skull-owner").toString();
        }
    }
}
