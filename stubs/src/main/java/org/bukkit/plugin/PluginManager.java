// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    void registerEvents(Listener listener, Plugin plugin);

    void callEvent(Event event);

    boolean isPluginEnabled(String name);

    Plugin getPlugin(String name);

    Plugin[] getPlugins();

    Plugin loadPlugin(File file) throws InvalidPluginException, InvalidDescriptionException;

    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);
}
