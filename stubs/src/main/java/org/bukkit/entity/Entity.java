// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;

public class Entity {
    private final String name;
    private final UUID uniqueId;
    private final Location location;

    protected Entity(String name, Location location) {
        this.name = name;
        // The id comes from the name, as in the server's offline-mode player UUID, so two entities
        // with one name share it; a server gives each entity its own id.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location;
    }
}
