/*
 * Shows the latest update's banner image as a scrollable map held by the player. The banner URL
 * and image are fetched off the main thread. Then, on the main thread, the map item replaces the
 * held item and this listener is registered. Each hotbar scroll advances the image, and scrolling
 * past the end restores the held item, unregisters the listener and calls onBack.
 */
package me.DorleTo.ParrotAnnouncer.base.update;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.DorleTo.ParrotAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.ParrotAnnouncer.tpl.XMaterial;
import me.DorleTo.ParrotAnnouncer.tpl.gui.CustomItem;
import me.DorleTo.ParrotAnnouncer.tpl.titleAndActionbar.Title;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.map.MapView;

public abstract class UpdateViewer implements Listener {

    private Player p;
    private SpigotTechPlugin plugin;
    private SpigotMC spigotMC;
    private String resourceId;

    /**
     * The item held before the map, put back when the viewer is left.
     */
    private ItemStack backup;
    private ImageRenderer renderer;

    public UpdateViewer(Player p, SpigotTechPlugin plugin, SpigotMC spigotMC, String resourceId) {
        this.p = p;
        this.plugin = plugin;
        this.spigotMC = spigotMC;
        this.resourceId = resourceId;

        p.closeInventory();

        plugin.getScheduler().runAsync(() -> {
            Title.sendTitle(p, 30, 200, 30, "", "§fRetrieving changes from §eSpigotMC§f..");

            String url = spigotMC.getLastUpdateBanner(resourceId);

            Title.clearTitle(p);

            if(url == null){
                Title.sendTitle(p, 30, 100, 30, "", "Cannot display update notes.");
                return;
            }

            // Built here, off the main thread, because the constructor downloads and scales the
            // image.
            renderer = new ImageRenderer(url);

            plugin.getScheduler().run(() -> onUpdateNoteRetrieval(url));
        });
    }

    private void onUpdateNoteRetrieval(String url){
        backup = p.getItemInHand();

        ItemStack item = new CustomItem(XMaterial.FILLED_MAP).name("§a§lChange Notes").get();

        MapView view = Bukkit.createMap(Bukkit.getWorlds().get(0));

        // Existing renderers are removed so only the banner is drawn onto the map.
        view.getRenderers().forEach(view::removeRenderer);
        view.addRenderer(renderer);

        // On versions whose string contains 1.13 or 1.14, the view is attached by calling
        // MapMeta's setMapView through reflection; otherwise the map id goes into the item's
        // durability.
        if(Bukkit.getVersion().contains("1.13") || Bukkit.getVersion().contains("1.14")){
            try{

                MapMeta mapMeta  = (MapMeta) item.getItemMeta();

                Method setMapView = mapMeta.getClass().getDeclaredMethod("setMapView", MapView.class);

                setMapView.setAccessible(true);
                setMapView.invoke(mapMeta, view);

                item.setItemMeta(mapMeta);

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else {
            item.setDurability(view.getId());
        }

        p.setItemInHand(item);

        Bukkit.getPluginManager().registerEvents(this, plugin.getBootstrap());
    }

    @EventHandler
    public void scroll(PlayerItemHeldEvent e){
        if(!e.getPlayer().equals(p)) return;

        // Cancelling keeps the map in the same slot, so the wheel only scrolls the image.
        e.setCancelled(true);

        // Scrolling on past the end leaves the notes
        if(renderer.getScrollPercentage() == 100){
            HandlerList.unregisterAll(this);
            p.setItemInHand(backup);
            onBack();
            return;
        }

        // Each scroll moves one percent, so going from 0 to leaving takes 101 hotbar changes.
        renderer.setScrollPercentage(renderer.getScrollPercentage() + 1);
    }



    public abstract void onBack();

}
