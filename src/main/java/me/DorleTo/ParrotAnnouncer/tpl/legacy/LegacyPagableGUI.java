/*
 * Shows a list of objects across pages in a slotted GUI: subclasses supply the objects, the button
 * for each, the item slots and the control slots, while refresh lays out the current page. refresh
 * filters the objects by the optional search term, fits the page number to what is left, fills the
 * item slots, clears the rest, and then places previous, next, search and back controls. The page
 * and searchTerm fields are shared between refresh and the control actions. Each action changes
 * one of them and then calls refresh again to redraw.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.DorleTo.ParrotAnnouncer.tpl.Callback;
import me.DorleTo.ParrotAnnouncer.tpl.TechClass;
import me.DorleTo.ParrotAnnouncer.tpl.XMaterial;
import me.DorleTo.ParrotAnnouncer.tpl.dialog.UserInput;
import me.DorleTo.ParrotAnnouncer.tpl.gui.Action;
import me.DorleTo.ParrotAnnouncer.tpl.gui.ActionType;
import me.DorleTo.ParrotAnnouncer.tpl.gui.AnimatedGUIItem;
import me.DorleTo.ParrotAnnouncer.tpl.gui.CustomItem;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.animatedString.AnimatedString;

import org.bukkit.entity.Player;

/**
 * Type parameter OBJ is the kind of object listed; one button per object is placed in the slots
 * from getItemSlots, in array order.
 */
public abstract class LegacyPagableGUI<OBJ> extends EasyGUI{

    private TechClass tc;

    private boolean searchEnabled;
    /**
     * Null means no filter; it is set by the search dialog and cleared by the close-search button.
     */
    private String searchTerm = null;

    /**
     * Zero-based index of the shown page, kept in range by refresh.
     */
    private int page;

    /**
     * Null leaves the back button slot untouched.
     */
    private Callback<Player> back;

    public LegacyPagableGUI(Player p, TechClass tc, String internalName, String defaultTitle, int slots) {
        super(p, tc, internalName, defaultTitle, slots);
        this.searchEnabled = true;

        this.tc = tc;
        this.page = 0;

        this.back = null;
    }

    public void disableSearch(){
        this.searchEnabled = false;
    }

    public void setBack(Callback<Player> back){
        this.back = back;
    }

    public abstract Integer[] getItemSlots();

    public abstract OBJ[] getObjects();

    public abstract AnimatedGUIItem getButton(OBJ object);

    public abstract int getPreviousButtonSlot();

    public abstract int getNextButtonSlot();

    public abstract int getSearchButtonSlot();

    public abstract int getBackButtonSlot();

    /**
     * getItemSlots must return at least one slot, since its length divides the object count here.
     */
    public void refresh(){
        int objectsPerPage = getItemSlots().length;

        // The match is case-sensitive against the display name of each object's current button
        // item, so getButton runs once per object here and again for each object that is shown.
        List<OBJ> availableObjects = Arrays.stream(getObjects()).filter(obj -> searchTerm == null || getButton(obj).getCurrentItem().getItemMeta().getDisplayName().contains(searchTerm)).collect(Collectors.toList());

        // The list may have shrunk since the page was turned
        page = Math.min(page, Math.max(0, (availableObjects.size() - 1) / objectsPerPage));

        // With 20 objects and 9 slots there are 3 pages; on page 2, min is 18 and max is clamped
        // to 20, so 2 objects are shown. With no objects the clamp above yields page 0, because -1
        // / 9 truncates to 0.
        int min = page * objectsPerPage;
        int max = min + objectsPerPage <= availableObjects.size() ? min + objectsPerPage : availableObjects.size();
        List<OBJ> objects = availableObjects.subList(min, max);
        // Page count is rounded up, for example ceil(20 / 9) = 3, and it is 0 when nothing
        // matches.
        int pages = (int) Math.round(Math.ceil((double) availableObjects.size() /  objectsPerPage));

        for (int i = 0; i < objects.size(); i++) {
            OBJ object = objects.get(i);

            int slot = getItemSlots()[i];

            setButton(getButton(object),slot);
        }

        // Clear the remaining item slots, starting from the last one
        for(int i = 1; i < objectsPerPage - objects.size() + 1; i++){
            // In the 20-object example, i runs 1 to 7, so slot indices 8 down to 2 are cleared and
            // the 2 filled ones are left.
            int slot = getItemSlots()[getItemSlots().length - i];

            removeButton(slot);
        }

        // The arrows are removed rather than left stale when a page has no neighbour in that
        // direction.
        if(page != 0){
            setButton(getPreviousItem(), new Action() {
                @Override
                public void run(Player p, ActionType type) {
                    page--;

                    refresh();
                }
            }, getPreviousButtonSlot());
        }else{
            removeButton(getPreviousButtonSlot());
        }

        if(page + 1 < pages){
            setButton(getNextItem(), new Action() {
                @Override
                public void run(Player p, ActionType type) {
                    page++;

                    refresh();
                }
            }, getNextButtonSlot());
        }else{
            removeButton(getNextButtonSlot());
        }

        // When search is disabled, nothing is set or removed in the search slot.
        if(searchEnabled) {
            if (searchTerm == null) {
                setButton(getSearchItem(), new Action() {
                    @Override
                    public void run(Player p, ActionType type) {
                        // The dialog's result sets the term and resets to the first page, since
                        // the old page may not exist in the filtered list; the GUI is then
                        // refreshed and reopened.
                        new UserInput(p, tc, "§bSearch", "§7Type in a search term", "") {
                            @Override
                            public boolean onResult(String result) {
                                searchTerm = result;
                                page = 0;

                                LegacyPagableGUI.this.refresh();
                                LegacyPagableGUI.this.openGUI();
                                return true;
                            }
                        };
                    }
                }, getSearchButtonSlot());
            } else {
                setButton(getCloseSearchItem(), new Action() {
                    @Override
                    public void run(Player p, ActionType type) {
                        // The page is kept, because the unfiltered list is at least as long, so
                        // the old index stays valid.
                        searchTerm = null;

                        refresh();
                    }
                }, getSearchButtonSlot());
            }
        }

        if(back != null) {
            setButton(tc.getCommon().getBackItem(), new Action() {
                @Override
                public void run(Player p, ActionType type) {
                    back.run(p);
                }
            }, getBackButtonSlot());
        }
    }

    private CustomItem getPreviousItem(){
        // A default Previous style is registered under Common.GUI-Items and then read back by name
        // to build the item, and this happens on every call; the three getters below follow the
        // same pattern.
        tc.getStyleFile().register(new ButtonStyle("Previous").material(XMaterial.ARROW).title(AnimatedString.flashing("§b§l", 30, "§f§l", 5, "Previous")).lore("§7Click to go to the previous page"), "Common.GUI-Items");
        return tc.getStyleFile().getButtonStyle("Common.GUI-Items", "Previous").toItem();
    }

    private CustomItem getNextItem(){
        tc.getStyleFile().register(new ButtonStyle("Next").material(XMaterial.ARROW).title(AnimatedString.flashing("§b§l", 30, "§f§l", 5, "Next")).lore("§7Click to go to the next page"), "Common.GUI-Items");
        return tc.getStyleFile().getButtonStyle("Common.GUI-Items", "Next").toItem();
    }

    private CustomItem getSearchItem(){
        tc.getStyleFile().register(new ButtonStyle("Search").material(XMaterial.COMPASS).title(AnimatedString.flashing("§b§l", 30, "§f§l", 5, "Search")).lore("§7Click to search"), "Common.GUI-Items");
        return tc.getStyleFile().getButtonStyle("Common.GUI-Items", "Search").toItem();
    }

    private CustomItem getCloseSearchItem(){
        tc.getStyleFile().register(new ButtonStyle("CloseSearch").material(XMaterial.REDSTONE_BLOCK).title(AnimatedString.flashing("§c§l", 30, "§f§l", 5, "Search")).lore("§7Click to §cclose &7the search"), "Common.GUI-Items");
        return tc.getStyleFile().getButtonStyle("Common.GUI-Items", "CloseSearch").toItem();
    }
}
