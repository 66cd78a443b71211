/*
 * Takes a running plugin out of the server. It disables the plugin, removes it from the plugin
 * manager's internal list and name lookup by reflection, and closes its class loader.
 */
package me.DorleTo.ParrotAnnouncer.base.update;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLClassLoader;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class UnloadUtil {

    // Disables the plugin and removes it from the plugin manager, so that its jar can be loaded again
    public static void unload(Plugin plugin) {
        PluginManager pluginManager = Bukkit.getPluginManager();
        // Disabling comes first, so the plugin's onDisable runs while its classes can still load.
        pluginManager.disablePlugin(plugin);

        try {
            // The private fields are read by name. If the manager class lacks them, the trace is
            // printed and the class loader is still closed.
            Field pluginsField = pluginManager.getClass().getDeclaredField("plugins");
            pluginsField.setAccessible(true);
            ((List<?>) pluginsField.get(pluginManager)).remove(plugin);

            Field lookupNamesField = pluginManager.getClass().getDeclaredField("lookupNames");
            lookupNamesField.setAccessible(true);
            ((Map<?, ?>) lookupNamesField.get(pluginManager)).remove(plugin.getName());
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        ClassLoader classLoader = plugin.getClass().getClassLoader();
        if (classLoader instanceof URLClassLoader) {
            try {
                ((URLClassLoader) classLoader).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
