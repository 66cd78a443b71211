// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.host;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.*;

import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public final class HostRunner {
    private HostRunner() {
    }

    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("usage: HostRunner <serverDir> <seconds> [--placeholderapi] [name[:perm,perm...]]...");
            System.exit(2);
        }
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new StreamHandler(System.out, new SimpleFormatter()) {
            @Override
            public synchronized void publish(LogRecord record) {
                super.publish(record);
                flush();
            }
        });
        Host host = new Host(new File(args[0]));
        host.setOutput((player, line) -> System.out.println("[" + player.getName() + "] " + ChatColor.stripColor(line)));
        List<String> joining = new ArrayList<>(List.of(args).subList(2, args.length));
        if (joining.remove("--placeholderapi")) {
            host.enablePlaceholderAPI();
        }
        for (Plugin plugin : host.loadAll()) {
            host.enable(plugin);
        }
        for (String spec : joining) {
            String[] parts = spec.split(":", 2);
            host.join(parts[0], parts.length > 1 ? parts[1].split(",") : new String[0]);
        }
        host.runRealTime(Double.parseDouble(args[1]));
        host.shutdown();
        System.exit(0);
    }
}
