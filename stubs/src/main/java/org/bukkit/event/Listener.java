// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.event;

public interface Listener {
}
