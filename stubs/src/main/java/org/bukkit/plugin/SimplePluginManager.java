// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class SimplePluginManager implements PluginManager {
    private final Server server;
    private final File pluginsFolder;
    private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
    private final Map<String, Plugin> lookupNames = new ConcurrentHashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    private record Handler(Listener listener, Plugin plugin, Method method, EventHandler info) {
    }

    public SimplePluginManager(Server server, File pluginsFolder) {
        this.server = server;
        this.pluginsFolder = pluginsFolder;
    }

    /**
     * Accepts a listener even from a plugin that is not enabled; Bukkit throws
     * IllegalPluginAccessException in that case.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        List<Handler> found = new ArrayList<>();
        for (Method method : methods) {
            EventHandler info = method.getAnnotation(EventHandler.class);
            if (info != null && !method.isBridge() && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                found.add(new Handler(listener, plugin, method, info));
            }
        }
        handlers.addAll(found);
    }

    public void unregisterEvents(Object listenerOrPlugin) {
        handlers.removeIf(h -> h.listener() == listenerOrPlugin || h.plugin() == listenerOrPlugin);
    }

    /**
     * Every matching handler runs whatever its plugin's state, whereas Bukkit skips handlers whose
     * plugin is disabled.
     */
    public void callEvent(Event event) {
        List<Handler> matching = new ArrayList<>(handlers);
        matching.removeIf(h -> !h.method().getParameterTypes()[0].isInstance(event));
        matching.sort(Comparator.comparing(h -> h.info().priority()));
        for (Handler handler : matching) {
            if (handler.info().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) {
                continue;
            }
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                handler.plugin().getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName()
                        + " to " + handler.plugin().getName(), e.getCause() != null ? e.getCause() : e);
            }
        }
    }

    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    public Plugin getPlugin(String name) {
        return lookupNames.get(name);
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public void addPlugin(Plugin plugin) {
        Plugin previous = lookupNames.put(plugin.getName(), plugin);
        plugins.remove(previous);
        plugins.add(plugin);
    }

    public Plugin loadPlugin(File file) throws InvalidPluginException, InvalidDescriptionException {
        PluginDescriptionFile description;
        URLClassLoader loader;
        try {
            loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
            URLConnection yml = loader.findResource("plugin.yml").openConnection();
            yml.setUseCaches(false);
            try (InputStream in = yml.getInputStream()) {
                description = new PluginDescriptionFile(in);
            }
        } catch (Exception e) {
            throw e instanceof InvalidDescriptionException d ? d : new InvalidDescriptionException("No readable plugin.yml in " + file, e);
        }
        try {
            JavaPlugin plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class)
                    .getDeclaredConstructor().newInstance();
            plugin.init(server, description, file, new File(pluginsFolder, description.getName()));
            addPlugin(plugin);
            return plugin;
        } catch (Exception | LinkageError e) {
            throw new InvalidPluginException("Cannot create main class " + description.getMain() + " of " + file, e);
        }
    }

    /**
     * Fires no PluginEnableEvent, unlike Bukkit.
     */
    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled() && plugin instanceof JavaPlugin javaPlugin) {
            plugin.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
            try {
                javaPlugin.setEnabled(true);
            } catch (Throwable e) {
                plugin.getLogger().log(Level.SEVERE, "Error while enabling " + plugin.getName(), e);
                disablePlugin(plugin);
            }
        }
    }

    /**
     * Fires no PluginDisableEvent and does not unregister the plugin's services or plugin
     * channels, which Bukkit does on disable.
     */
    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled() && plugin instanceof JavaPlugin javaPlugin) {
            plugin.getLogger().info("Disabling " + plugin.getName());
            try {
                javaPlugin.setEnabled(false);
            } catch (Throwable e) {
                plugin.getLogger().log(Level.SEVERE, "Error while disabling " + plugin.getName(), e);
            }
            server.getScheduler().cancelTasks(plugin);
            unregisterEvents(plugin);
        }
    }
}
