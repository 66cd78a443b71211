// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
    String getName();

    File getDataFolder();

    PluginDescriptionFile getDescription();

    Server getServer();

    boolean isEnabled();

    void onLoad();

    void onEnable();

    void onDisable();

    Logger getLogger();
}
