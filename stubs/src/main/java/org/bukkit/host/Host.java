// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.host;

import java.io.File;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.*;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.map.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.SimpleScheduler;

public class Host implements Server {
    private final File pluginsFolder;
    private final SimplePluginManager pluginManager;
    private final SimpleScheduler scheduler = new SimpleScheduler();
    private final World world = new World("world");
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private final List<MapView> maps = new CopyOnWriteArrayList<>();
    private volatile BiConsumer<Player, String> output = (player, line) -> { };
    private volatile boolean restartPending;
    private final Spigot spigot = new Spigot() {
        @Override
        public void restart() {
            // Only flags a restart, which the next tick carries out by disabling, reloading and
            // re-enabling the plugins; Spigot's restart shuts the server down to restart it.
            restartPending = true;
        }
    };

    public Host(File serverDir) {
        pluginsFolder = new File(serverDir, "plugins");
        pluginsFolder.mkdirs();
        pluginManager = new SimplePluginManager(this, pluginsFolder);
        Bukkit.setServer(this);
    }

    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    public SimpleScheduler getScheduler() {
        return scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        return List.copyOf(players);
    }

    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        // Ignores the holder, which Bukkit keeps for Inventory.getHolder.
        return new Inventory(size, title);
    }

    public synchronized MapView createMap(World mapWorld) {
        // Ignores the world argument, which Bukkit uses to place the new map.
        maps.add(new MapView((short) maps.size()));
        return maps.get(maps.size() - 1);
    }

    public MapView getMap(int id) {
        return id >= 0 && id < maps.size() ? maps.get(id) : null;
    }

    public List<World> getWorlds() {
        return List.of(world);
    }

    public String getVersion() {
        // A fixed text, where Bukkit reports the running server's version.
        return "git-Host-1.0 (MC: 1.16.5)";
    }

    public Spigot spigot() {
        return spigot;
    }

    public void setOutput(BiConsumer<Player, String> output) {
        this.output = output;
    }

    public Plugin load(File jarOrDir) throws InvalidPluginException, InvalidDescriptionException {
        Plugin plugin = pluginManager.loadPlugin(jarOrDir);
        plugin.onLoad();
        return plugin;
    }

    private void tryLoad(File file, List<Plugin> into) {
        try {
            into.add(load(file));
        } catch (Exception | LinkageError e) {
            System.err.println("Could not load " + file);
            e.printStackTrace();
        }
    }

    public List<Plugin> loadAll() {
        List<Plugin> loaded = new ArrayList<>();
        File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        Arrays.sort(jars);
        for (File jar : jars) {
            tryLoad(jar, loaded);
        }
        return loaded;
    }

    public void enable(Plugin plugin) {
        pluginManager.enablePlugin(plugin);
    }

    public void disable(Plugin plugin) {
        pluginManager.disablePlugin(plugin);
    }

    public Plugin enablePlaceholderAPI() {
        JavaPlugin plugin = new PlaceholderAPIPlugin();
        plugin.init(this, new PluginDescriptionFile("PlaceholderAPI", "2.11.6", PlaceholderAPIPlugin.class.getName()),
                null, new File(pluginsFolder, "PlaceholderAPI"));
        pluginManager.addPlugin(plugin);
        enable(plugin);
        return plugin;
    }

    public Player join(String name, String... permissions) {
        if (players.stream().anyMatch(online -> online.getName().equals(name))) {
            throw new IllegalArgumentException(name + " is already online");
        }
        Player player = new Player(name, new Location(world, 0, 64, 0), (who, line) -> output.accept(who, line));
        Arrays.stream(permissions).forEach(player::addPermission);
        players.add(player);
        call(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        player.closeInventory();
        call(new PlayerQuitEvent(player));
        players.remove(player);
    }

    public void tick() {
        scheduler.tick();
        for (Player player : players) {
            ItemStack hand = player.getItemInHand();
            MapView view = hand.getItemMeta() instanceof MapMeta meta ? meta.getMapView() : null;
            if (view == null && hand.getType() == Material.FILLED_MAP) {
                view = getMap(hand.getDurability());
            }
            for (MapRenderer renderer : view == null ? List.<MapRenderer>of() : view.getRenderers()) {
                try {
                    renderer.render(view, view.getCanvas(), player);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        if (restartPending) {
            restartPending = false;
            List<Plugin> old = Arrays.asList(pluginManager.getPlugins());
            shutdownPlugins();
            List<Plugin> fresh = new ArrayList<>();
            for (Plugin plugin : old) {
                File file = plugin instanceof JavaPlugin javaPlugin ? javaPlugin.getFile() : null;
                if (file == null) {
                    fresh.add(plugin);
                } else {
                    tryLoad(file, fresh);
                }
            }
            fresh.forEach(this::enable);
        }
    }

    public void ticks(int count) {
        for (int i = 0; i < count; i++) {
            tick();
        }
    }

    public void runRealTime(double seconds) {
        long start = System.nanoTime();
        for (long i = 1; i <= Math.round(seconds * 20); i++) {
            tick();
            long wait = start + i * 50_000_000L - System.nanoTime();
            try {
                Thread.sleep(Math.max(0, wait / 1_000_000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private void shutdownPlugins() {
        List<Plugin> plugins = Arrays.asList(pluginManager.getPlugins());
        Collections.reverse(plugins);
        plugins.forEach(this::disable);
    }

    public void shutdown() {
        shutdownPlugins();
        scheduler.shutdown();
    }

    private <E extends Event> E call(E event) {
        pluginManager.callEvent(event);
        return event;
    }

    private static ItemStack cursorOf(Player player) {
        ItemStack cursor = player.getItemOnCursor();
        return cursor.getType() == Material.AIR ? null : cursor;
    }

    public InventoryClickEvent click(Player player, int rawSlot, ClickType click) {
        InventoryView view = player.getOpenInventory();
        Inventory clicked = view.getInventory(rawSlot);
        if (clicked == null) {
            throw new IllegalArgumentException("No raw slot " + rawSlot + " in " + view.getTitle());
        }
        ItemStack current = view.getItem(rawSlot);
        ItemStack cursor = cursorOf(player);
        // Right and middle clicks fall into the default like a left click, so PICKUP_HALF,
        // PLACE_ONE and similar actions of a real server never occur.
        InventoryAction action = switch (click) {
            case DROP, CONTROL_DROP -> InventoryAction.DROP_ONE_SLOT;
            case NUMBER_KEY -> InventoryAction.HOTBAR_SWAP;
            case SHIFT_LEFT, SHIFT_RIGHT -> InventoryAction.MOVE_TO_OTHER_INVENTORY;
            default -> current == null ? cursor == null ? InventoryAction.NOTHING : InventoryAction.PLACE_ALL
                    : cursor == null ? InventoryAction.PICKUP_ALL
                    : cursor.isSimilar(current) ? InventoryAction.PLACE_ALL : InventoryAction.SWAP_WITH_CURSOR;
        };
        // Slot type is always CONTAINER, where Bukkit reports QUICKBAR, ARMOR and others by slot.
        InventoryClickEvent event = call(new InventoryClickEvent(view, SlotType.CONTAINER, rawSlot, click, action));
        cursor = cursorOf(player);
        Inventory other = clicked == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory();
        if (event.isCancelled() || current == null && cursor == null) {
            return event;
        }
        PlayerInventory own = player.getInventory();
        switch (action) {
            case DROP_ONE_SLOT -> {
                if (click == ClickType.DROP && current != null && current.getAmount() > 1) {
                    current.setAmount(current.getAmount() - 1);
                } else {
                    view.setItem(rawSlot, null);
                }
            }
            case MOVE_TO_OTHER_INVENTORY -> {
                if (current != null && other.firstEmpty() >= 0) {
                    // Shift-click only fills the first empty slot of the other inventory, without
                    // merging into similar stacks as the game does.
                    other.setItem(other.firstEmpty(), current);
                    view.setItem(rawSlot, null);
                }
            }
            case HOTBAR_SWAP -> {
                view.setItem(rawSlot, own.getItem(own.getHeldItemSlot()));
                own.setItem(own.getHeldItemSlot(), current);
            }
            default -> {
                // Merges the whole cursor amount with no stack size limit, where the game caps a
                // stack, usually at 64.
                if (cursor != null && cursor.isSimilar(current)) {
                    current.setAmount(current.getAmount() + cursor.getAmount());
                    player.setItemOnCursor(null);
                } else {
                    view.setItem(rawSlot, cursor);
                    player.setItemOnCursor(current);
                }
            }
        }
        return event;
    }

    public InventoryClickEvent clickOutside(Player player) {
        InventoryClickEvent event = call(new InventoryClickEvent(player.getOpenInventory(), SlotType.OUTSIDE, -999,
                ClickType.LEFT, InventoryAction.DROP_ALL_CURSOR));
        if (!event.isCancelled()) {
            // The cursor item is discarded, not dropped into the world as on a real server.
            player.setItemOnCursor(null);
        }
        return event;
    }

    public InventoryDragEvent drag(Player player, Set<Integer> rawSlots) {
        InventoryView view = player.getOpenInventory();
        if (rawSlots.isEmpty() || rawSlots.stream().anyMatch(raw -> view.getInventory(raw) == null)) {
            throw new IllegalArgumentException("Bad raw slots " + rawSlots + " in " + view.getTitle());
        }
        InventoryDragEvent event = call(new InventoryDragEvent(view, rawSlots));
        ItemStack cursor = cursorOf(player);
        if (event.isCancelled() || cursor == null) {
            return event;
        }
        int each = Math.max(1, cursor.getAmount() / rawSlots.size());
        // Only empty slots take items, while the game also tops up similar stacks.
        for (int raw : new TreeSet<>(rawSlots)) {
            if (view.getItem(raw) == null && cursor.getAmount() > 0) {
                ItemStack part = cursor.clone();
                part.setAmount(Math.min(each, cursor.getAmount()));
                view.setItem(raw, part);
                cursor.setAmount(cursor.getAmount() - part.getAmount());
            }
        }
        player.setItemOnCursor(cursor.getAmount() > 0 ? cursor : null);
        return event;
    }

    public PlayerItemHeldEvent holdSlot(Player player, int slot) {
        PlayerItemHeldEvent event = call(new PlayerItemHeldEvent(player, player.getInventory().getHeldItemSlot(), slot));
        if (!event.isCancelled()) {
            player.getInventory().setHeldItemSlot(slot);
        }
        return event;
    }
}
