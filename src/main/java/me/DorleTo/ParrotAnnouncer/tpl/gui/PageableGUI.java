/*
 * Spreads any number of objects across pages of a six-row GUI. On each refresh getGUIItems turns
 * every object into a button, filters by the search term, puts the current page in slots 1 to 36
 * and adds controls in the bottom row. Control handlers only change page or searchTerm, and the
 * next refresh redraws from them; a new search also reopens the GUI.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import me.DorleTo.ParrotAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.ParrotAnnouncer.base.animations.Flashing;
import me.DorleTo.ParrotAnnouncer.tpl.Callback;
import me.DorleTo.ParrotAnnouncer.tpl.Common;
import me.DorleTo.ParrotAnnouncer.tpl.XMaterial;
import me.DorleTo.ParrotAnnouncer.tpl.dialog.UserInput;
import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.GUIEvent;
import me.DorleTo.ParrotAnnouncer.tpl.translations.TBase;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class PageableGUI<OBJ> extends GUI {

    /**
     * Objects per page, filling the first four rows.
     */
    private final int maxObjectsPerPage = 36;

    private SpigotTechPlugin plugin;

    public PageableGUI(Player p, SpigotTechPlugin plugin) {
        super(p, plugin);

        this.plugin = plugin;
    }

    /**
     * Zero-based page index and the active search, null for none; both are shared by getGUIItems
     * and the control handlers.
     */
    private int page = 0;
    private String searchTerm = null;

    //required

    public abstract Callback<Player> getBackAction();
    public abstract OBJ[] getObjects();
    public abstract GUIItem getButton(OBJ obj);
    public abstract GUIItem[] getOtherButtons();

    /**
     * GUI-level events such as close or import are ignored.
     */
    @Override
    public void onEvent(GUIEvent event) {}

    @Override
    public int getCurrentSlots() {
        return 9 * 6;
    }

    /**
     * Default tag: the display name with colour codes removed; matching is a case-insensitive
     * substring test.
     */
    public String[] getSearchTags(OBJ obj, ItemStack itemStack){
        return new String[]{ChatColor.stripColor(itemStack.getItemMeta().getDisplayName())};
    }

    @Override
    public GUIItem[] getGUIItems() {
        OBJ[] objects = getObjects();

        // Keyed by object, so equal objects share one button and the later getButton result wins.
        HashMap<OBJ, GUIItem> guiItems = new HashMap<>();
        Arrays.stream(objects).forEach((obj) -> guiItems.put(obj, getButton(obj)));

        List<OBJ> filteredObjects = Arrays.stream(objects).filter((obj) -> {
            if(searchTerm == null) return true;

            for(String tag : getSearchTags(obj, guiItems.get(obj).getItemStack())){
                if(tag.toLowerCase().contains(searchTerm.toLowerCase()))
                    return true;
            }

            return false;
        }).collect(Collectors.toList());

        // Both bounds clamp to the list size: with 80 matches, page 2 shows indices 72 to 80,
        // eight objects. A page past the end yields an empty page, not an exception.
        int min = Math.min(filteredObjects.size(), page * maxObjectsPerPage);
        int max = Math.min(filteredObjects.size(), min + maxObjectsPerPage);

        List<OBJ> shownObjects = filteredObjects.subList(min, max);
        List<GUIItem> items = shownObjects.stream().map((obj) -> guiItems.get(obj)).collect(Collectors.toList());

        // Overrides any slot that getButton set.
        int slot = 1;
        for (GUIItem all : items) {
            all.setSlot(slot);
            slot++;
        }

        // Ceiling division: 80 matches give 3 pages, and 0 matches give 0.
        int pages = (int) Math.round(Math.ceil(filteredObjects.size() / ((double) maxObjectsPerPage)));

        // Previous sits at 46 and next at 54, the corners of the bottom row.
        if(this.page != 0){
            items.add(new ClickableGUIItem(getPreviousItem(), 46) {
                @Override
                public void onClick(Player p, ActionType type) {
                    page--;
                    if(page < 0) page = 0;
                }
            });
        }

        if(page + 1 < pages) {
            items.add(new ClickableGUIItem(getNextItem(), 54) {
                @Override
                public void onClick(Player p, ActionType type) {
                    page++;
                }
            });
        }

        // Search and close-search share slot 47, so exactly one of them is shown.
        if(searchTerm == null) items.add(new ClickableGUIItem(getSearchItem(), 47) {
            @Override
            public void onClick(Player p, ActionType type) {
                new UserInput(p, plugin, TBase.GUI_PAGEABLE_SEARCH_TITLE.toString(), TBase.GUI_PAGEABLE_SEARCH_TYPEIN.toString(), "") {
                    @Override
                    public boolean onResult(String result) {
                        searchTerm = result;
                        page = 0;
                        openGUI();
                        return true;
                    }
                };
            }
        });
        else items.add(new ClickableGUIItem(getCloseSearchItem(), 47) {
            @Override
            public void onClick(Player p, ActionType type) {
                searchTerm = null;
                page = 0;
            }
        });

        Callback<Player> backAction = getBackAction();

        if(backAction != null)
            items.add(new ClickableGUIItem(Common.getBackButton(), 50) {
                @Override
                public void onClick(Player p, ActionType type) {
                    backAction.run(p);
                }
            });

        // These are added last, so in GUI's slot map they replace any control in the same slot.
        // Those with slot 0 take the first free slot, for example 37 on a full page or 6 after
        // five objects.
        items.addAll(Arrays.asList(getOtherButtons()));

        return items.toArray(new GUIItem[items.size()]);
    }

    /**
     * Icons are built anew on each call, so their names show the Flashing animation's frame at
     * that refresh.
     */
    private CustomItem getPreviousItem(){
        return new CustomItem(XMaterial.ARROW)
                .name(new Flashing("§b§l", 30, "§f§l", 5, TBase.GUI_PAGEABLE_PREVIOUS_TITLE).getCurrentFrame())
                .lore(TBase.GUI_PAGEABLE_PREVIOUS_ACTION.get());
    }

    private CustomItem getNextItem(){
        return new CustomItem(XMaterial.ARROW)
                .name(new Flashing("§b§l", 30, "§f§l", 5, TBase.GUI_PAGEABLE_NEXT_TITLE).getCurrentFrame())
                .lore(TBase.GUI_PAGEABLE_NEXT_ACTION.get());
    }

    private CustomItem getSearchItem(){
        return new CustomItem(XMaterial.COMPASS)
                .name(new Flashing("§b§l", 30, "§f§l", 5, TBase.GUI_PAGEABLE_SEARCH_TITLE).getCurrentFrame())
                .lore(TBase.GUI_PAGEABLE_SEARCH_ACTION.get());
    }

    private CustomItem getCloseSearchItem(){
        return new CustomItem(XMaterial.REDSTONE_BLOCK)
                .name(new Flashing("§c§l", 30, "§f§l", 5, TBase.GUI_PAGEABLE_SEARCH_TITLE).getCurrentFrame())
                .lore(TBase.GUI_PAGEABLE_SEARCH_CLOSE_ACTION.get());
    }
}
