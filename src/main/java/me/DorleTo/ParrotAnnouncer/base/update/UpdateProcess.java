/*
 * Runs an update once the player confirms: it closes the inventory, downloads the new jar
 * asynchronously through SpigotMC.update, and reports the outcome with titles. On success a
 * separate thread waits 400 ms, unloads the running plugin, then loads, initialises and enables
 * the jar from the same file path.
 */
package me.DorleTo.ParrotAnnouncer.base.update;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import me.DorleTo.ParrotAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.ParrotAnnouncer.tpl.titleAndActionbar.Title;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;

public class UpdateProcess {

    private SpigotMC spigotMC;
    private String resourceId;
    private String newestVersion;

    public UpdateProcess(Player p, SpigotTechPlugin plugin, SpigotMC spigotMC, String resourceId, String newestVersion) {
        this.spigotMC = spigotMC;
        this.resourceId = resourceId;
        this.newestVersion = newestVersion;

        p.closeInventory();

        Title.sendTitle(p, 50, 100, 20, "§f§lUpdating ...", "§7Downloading the latest version of §e" + plugin.getName() +"");

        // The download and file write run off the main thread so the server does not wait on the
        // network.
        plugin.getScheduler().runAsync(() -> {
            UpdateResult result = spigotMC.update(resourceId);

            if(result == UpdateResult.COMPLETED){
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            sleep(400);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        try {
                            Title.sendTitle(p, 50, 100, 20, "§e§lUpdate Completed", "§7"+ plugin.getName() +" is now on the newest version");


                            // The old instance is unloaded before the jar at the same path is
                            // loaded again.
                            UnloadUtil.unload(plugin.getBootstrap());

                            File pluginJar = new File(URLDecoder.decode(plugin.getClass().getProtectionDomain().getCodeSource().getLocation().getPath(), "UTF-8"));

                            Plugin loadedPlugin = Bukkit.getPluginManager().loadPlugin(pluginJar);
                            // onLoad is called explicitly, then the plugin manager enables the new
                            // instance.
                            loadedPlugin.onLoad();

                            Bukkit.getPluginManager().enablePlugin(loadedPlugin);
                        } catch (UnsupportedEncodingException | InvalidPluginException | InvalidDescriptionException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

            } else {
                Title.sendTitle(p, 50, 100, 20, "§c§lUpdate Failed", "§7"+ plugin.getName() +" could not be updated.");
            }
        });
    }

}
