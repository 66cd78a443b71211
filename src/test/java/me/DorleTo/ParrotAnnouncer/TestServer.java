/*
 * Wraps a Host that loads the plugin from the built classes in target/classes, so the project must
 * be compiled first. start loads and enables a fresh instance each time. restart disables the
 * current one and starts a new one on the same server folder.
 */
package me.DorleTo.ParrotAnnouncer;

import java.io.File;

import me.DorleTo.ParrotAnnouncer.tpl.mysql.MySQLSettings;

import org.bukkit.host.Host;
import org.bukkit.plugin.Plugin;

// A host stand-in with the plugin loaded from the build's classes by its plugin.yml
public class TestServer {

    public static final MySQLSettings MARIADB = new MySQLSettings("127.0.0.1", "3306", "test", "root", "");

    public final Host host;
    public ParrotAnnouncer plugin;

    public TestServer(File serverDir) {
        host = new Host(serverDir);
    }

    public ParrotAnnouncer start() throws Exception {
        Plugin loaded = host.load(new File("target/classes"));
        // Enabling runs the plugin's startup before the cast. The cast fails unless the loaded
        // main class is ParrotAnnouncer.
        host.enable(loaded);
        plugin = (ParrotAnnouncer) loaded;
        return plugin;
    }

    public ParrotAnnouncer restart() throws Exception {
        // Disables the old instance before loading a new one, so only the new one has running
        // tasks.
        host.disable(plugin);
        return start();
    }
}
