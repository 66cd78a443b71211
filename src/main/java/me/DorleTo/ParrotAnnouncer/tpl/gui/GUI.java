/*
 * Runs a chest-style menu for one player. openGUI must come first: it starts a recurring refresh
 * task and registers the listener, and the close and quit handlers undo both. Each refresh redraws
 * the inventory from the subclass's items and rebuilds it through openGUI when the title or size
 * changes. Inventory events from that player become GUI-level or per-item events. The refresh and
 * the click handler share lastItems, so clicks resolve against what was last drawn.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui;

import java.util.HashMap;
import java.util.Map;

import me.DorleTo.ParrotAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.ParrotAnnouncer.base.scheduler.RecurringTask;
import me.DorleTo.ParrotAnnouncer.base.systemStorage.Mode;
import me.DorleTo.ParrotAnnouncer.base.systemStorage.SystemField;
import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.ClickEvent;
import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.CloseEvent;
import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.EmptySlotClickEvent;
import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.GUIEvent;
import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.ImportEvent;
import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.ItemSwapEvent;
import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.OutsideClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public abstract class GUI implements Listener {

    private Player p;
    private SpigotTechPlugin plugin;
    private RecurringTask task;
    private SystemField compatMode;

    /**
     * Null whenever the GUI is not shown; the refresh task then does nothing, and openGUI treats
     * null as a first open.
     */
    private Inventory inventory;
    /**
     * Maps 1-based slots to the items of the latest refresh, for click lookups; null until the
     * first refresh.
     */
    private HashMap<Integer, GUIItem> lastItems;
    private String lastTitle;
    private int lastSlots;

    public GUI(Player p, SpigotTechPlugin plugin){
        this.p = p;
        this.plugin = plugin;

        compatMode = plugin.getSystemStorage().newField("guiCompatClicking", false, Mode.GLOBAL_PREFERRED);

        // Created here but started only by openGUI; it calls the abstract getters on every run, so
        // subclasses may return changing items, titles and sizes.
        this.task = plugin.getScheduler().runTaskTimer(() -> {
            if(inventory == null) return;
            lastItems = new HashMap<>();
            String currentTitle = getCurrentTitle();
            int currentSlots = getCurrentSlots();
            if(!currentTitle.equals(lastTitle) || currentSlots != lastSlots)
                openGUI();

            // Free means free among items placed so far: items in order with slots 0, 0 and 3 land
            // in 1, 2 and 3. A later item with an explicit slot replaces any entry already at that
            // slot.
            for(GUIItem all : getGUIItems()){
                int slot = all.getSlot();
                // Items without a slot take the first free one
                if(slot == 0){
                    slot = 1;
                    while(lastItems.containsKey(slot)) slot++;
                }
                lastItems.put(slot, all);
            }

            inventory.clear();
            // Slots outside 1..size and items without a stack are skipped; subtracting one turns
            // the 1-based key into Bukkit's 0-based index.
            for(Map.Entry<Integer, GUIItem> entry : lastItems.entrySet()) {
                int slot = entry.getKey();
                ItemStack itemStack = entry.getValue().getItemStack();

                if(slot <= inventory.getSize() && slot > 0 && itemStack != null)
                    inventory.setItem(slot - 1, itemStack);
            }
            p.updateInventory();
        }, 1, 1);
    }

    public void openGUI(){
        // Null means a first open or a reopen after close, so the task and listener are switched
        // on only then, not on every rebuild.
        if(inventory == null) {
            task.start();
            Bukkit.getPluginManager().registerEvents(this, plugin.getBootstrap());
        }

        this.lastTitle = getCurrentTitle();
        this.lastSlots = getCurrentSlots();

        // The field is replaced before the deferred open, so the close event fired for the
        // previous inventory no longer matches and does not tear the GUI down.
        inventory = Bukkit.createInventory(null, lastSlots, lastTitle);
        plugin.getScheduler().run(() -> {
            if(this.compatMode.get().toBoolean())
                p.closeInventory();
            p.openInventory(inventory);
        });
    }

    @EventHandler
    public void close(InventoryCloseEvent e){
        // Only the close of the current inventory counts; resetting the field lets a later openGUI
        // start everything again.
        if(inventory != null && inventory.equals(e.getInventory())){
            inventory = null;
            task.stop();
            HandlerList.unregisterAll(this);
            onEvent(new CloseEvent());
        }
    }

    @EventHandler
    public void click(InventoryClickEvent e){
        Player p = (Player) e.getWhoClicked();
        if(!p.equals(this.p)) return;

        ItemStack cursor = e.getCursor();
        ItemStack currentItem = e.getCurrentItem();
        if(cursor == null) cursor = new ItemStack(Material.AIR);
        if(currentItem == null) currentItem = new ItemStack(Material.AIR);

        boolean hasCursor = cursor.getType() != Material.AIR;
        boolean hasCurrentItem = currentItem.getType() != Material.AIR;
        boolean isPlayerInventory = e.getClickedInventory() != null && e.getClickedInventory() instanceof PlayerInventory;
        // Bukkit slots are 0-based and GUI slots 1-based, so the first slot gives 1.
        int slot = e.getSlot() + 1;

        if(e.getSlotType() == InventoryType.SlotType.OUTSIDE) {
            OutsideClickEvent event = new OutsideClickEvent(p, cursor);
            onEvent(event);
            // Outside clicks are cancelled unless the handler allows dropping the cursor item.
            e.setCancelled(!event.willDropItem());
            return;
        }

        // By operator precedence this cancels shift-moves out of the player inventory and hotbar
        // number-key swaps anywhere.
        if(isPlayerInventory && e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY || e.getAction() == InventoryAction.HOTBAR_SWAP){
            e.setCancelled(true);
            return;
        }

        // A cursor item placed on an empty GUI slot never lands there; the handler decides only
        // whether the cursor is emptied.
        if(hasCursor && !hasCurrentItem && !isPlayerInventory) {
            ImportEvent importEvent = new ImportEvent(p, cursor, slot);
            onEvent(importEvent);

            if(importEvent.willClearCursor())
                e.setCursor(null);
            e.setCancelled(true);
            return;
        }

        // Clicks on a filled GUI slot are always cancelled and go to the item drawn there, if the
        // last refresh registered one.
        if(hasCurrentItem && !isPlayerInventory) {
            e.setCancelled(true);

            if(lastItems == null || !lastItems.containsKey(slot)) return;

            GUIItem guiItem = lastItems.get(slot);

            // Holding an item makes this a swap; otherwise the click event's cursor, which the
            // handler may change, is written back.
            if(hasCursor){
                ItemSwapEvent event = new ItemSwapEvent(p, cursor);
                guiItem.onEvent(event);
                if(event.willCursorBeCleared())
                    e.setCursor(null);
            }else {
                ActionType actionType = ActionType.fromClickType(e.getClick());
                ClickEvent clickEvent = new ClickEvent(p, actionType, cursor);
                guiItem.onEvent(clickEvent);
                e.setCursor(clickEvent.getCursor());
            }
        }

        // An empty slot clicked with an empty cursor is reported to the GUI itself;
        // player-inventory clicks matching no case above go through uncancelled.
        if(!hasCurrentItem && !hasCursor && !isPlayerInventory){
            e.setCancelled(true);

            ActionType actionType = ActionType.fromClickType(e.getClick());
            EmptySlotClickEvent event = new EmptySlotClickEvent(e.getSlot() + 1, actionType);
            onEvent(event);
        }
    }

    @EventHandler
    public void drag(InventoryDragEvent e){
        Player p = (Player) e.getWhoClicked();

        if(!p.equals(this.p)) return;

        boolean isPlayerInventory = e.getInventory() instanceof PlayerInventory;

        if(!isPlayerInventory && e.getInventorySlots().size() != 1)
            e.setCancelled(true);
    }

    @EventHandler
    public void leave(PlayerQuitEvent e){
        if(e.getPlayer().equals(p)){
            task.stop();
            HandlerList.unregisterAll(this);
        }
    }

    public abstract void onEvent(GUIEvent event);

    public abstract int getCurrentSlots();

    /**
     * Polled every refresh and compared with equals, so it must not return null.
     */
    public abstract String getCurrentTitle();

    /**
     * Called every refresh; slots are 1-based, and 0 asks for the first free slot.
     */
    public abstract GUIItem[] getGUIItems();

}
