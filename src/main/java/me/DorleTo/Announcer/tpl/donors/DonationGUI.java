/*
 * Shows a six-row chest listing donors, which are fetched on another thread when the GUI is
 * constructed. On success, the fetcher records the viewer's own donation, keeps donors who gave at
 * least 10 and stores the view count. It then opens the GUI on the server thread. On failure it
 * closes the player's inventory and sends an error message there instead. getGUIItems places one
 * head per donor in a slot layout matched to the donor count. It adds a page-view counter, a back
 * button and a donate button in the bottom row.
 */
package me.DorleTo.Announcer.tpl.donors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import me.DorleTo.Announcer.tpl.Callback;
import me.DorleTo.Announcer.tpl.Common;
import me.DorleTo.Announcer.tpl.TechClass;
import me.DorleTo.Announcer.tpl.XMaterial;
import me.DorleTo.Announcer.tpl.animations.WaveEffect;
import me.DorleTo.Announcer.tpl.gui.ActionType;
import me.DorleTo.Announcer.tpl.gui.ClickableGUIItem;
import me.DorleTo.Announcer.tpl.gui.CustomItem;
import me.DorleTo.Announcer.tpl.gui.GUI;
import me.DorleTo.Announcer.tpl.gui.GUIItem;
import me.DorleTo.Announcer.tpl.gui.NonInteractableGUIItem;
import me.DorleTo.Announcer.tpl.gui.guiEvents.GUIEvent;
import me.DorleTo.Announcer.tpl.titleAndActionbar.Title;
import me.DorleTo.Announcer.tpl.utils.V;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class DonationGUI extends GUI {

    // Slot layouts, picked by the number of donors shown
    private final int[][] layouts = new int[][] {
            new int[]{23},
            new int[]{21, 25},
            new int[]{21, 23, 25},
            new int[]{20, 13, 15, 26},
            new int[]{14, 20, 26, 31, 33},
            new int[]{13, 15, 20, 26, 31, 33},
            new int[]{12, 14, 16, 29, 35, 48, 52},
            new int[]{12, 14, 16, 29, 32, 35, 48, 52},
            new int[]{12, 13, 15, 16, 20, 23, 26, 30, 34},
            new int[]{12, 13, 15, 16, 20, 23, 26, 30, 34, 41},
            new int[]{12, 16, 20, 22, 24, 26, 28, 32, 36, 39, 43}
    };

    private TechClass tc;
    private Callback<Player> back;

    /**
     * Stays 0 unless onSuccess finds a matching donor; getCurrentTitle uses it to choose the
     * title.
     */
    private long moneyDonated = 0;
    private Donator[] donators;
    private long views;

    /**
     * The constructor only starts the fetch; the GUI is opened later from onSuccess, after
     * donators and views are set.
     */
    public DonationGUI(Player p, TechClass tc, Callback<Player> back) {
        super(p, tc);

        this.tc = tc;
        this.back = back;

        new DonationFetcher() {
            @Override
            public void onSuccess(Donator[] donators, long views) {
                // Finds the donor whose userid equals the literal marker string; if none matches,
                // moneyDonated stays 0.
                Donator thisVersion = Arrays.stream(donators).filter(donator -> donator.getUserid().equals("%%__USER__%%")).findFirst().orElse(null);
                if (thisVersion != null) {
                    moneyDonated = thisVersion.getAmount();
                }

                // Filtering keeps the fetcher's descending order, so a donor of 9 is dropped while
                // 10 and above remain in rank order.
                DonationGUI.this.donators = Arrays.stream(donators).filter(donator -> donator.getAmount() >= 10).toArray(Donator[]::new);
                DonationGUI.this.views = views;

                // The callbacks run on the fetch thread, so opening the inventory is handed to the
                // Bukkit scheduler to run on the main server thread.
                Bukkit.getScheduler().runTask(tc.getPlugin(), () -> openGUI());
            }

            @Override
            public void onFailure() {
                // The close and the chat message are likewise moved onto the main server thread.
                Bukkit.getScheduler().runTask(tc.getPlugin(), () -> {
                    p.closeInventory();
                    V.chat(p, tc.getPrefix() + "§cFailed §7to retrieve donors. Please retry later");
                });
            }
        };
    }

    @Override
    public void onEvent(GUIEvent event) {

    }

    @Override
    public int getCurrentSlots() {
        // Six rows of nine slots; every layout slot and the three fixed buttons fall below 54.
        return 9 * 6;
    }

    @Override
    public String getCurrentTitle() {
        // For moneyDonated 25 the title reads "You donated 25.00 € Thank you"; amounts are whole
        // numbers with ".00" appended.
        return moneyDonated == 0 ? "Donators of Example Plugins" : "You donated " + moneyDonated + ".00 € Thank you";
    }

    @Override
    public GUIItem[] getGUIItems() {
        List<GUIItem> items = new ArrayList<>();

        // Takes the layout whose length equals the donor count, so 3 donors use slots 21, 23 and
        // 25. With no match (0 donors or more than 11) the 11-slot layout is used.
        int[] layout = Arrays.stream(layouts).filter(x -> x.length == donators.length).findFirst().orElse(layouts[layouts.length - 1]);

        int i = 0;
        for (Donator donator : donators) {
            // Only reached when more than 11 donors fell back to the last layout; donors past the
            // eleventh are not shown.
            if (i >= layout.length) break;

            int donorNum = i + 1;
            int slot = layout[i];

            ChatColor[] all = new ChatColor[]{ChatColor.AQUA, ChatColor.BLUE, ChatColor.DARK_AQUA, ChatColor.DARK_BLUE, ChatColor.DARK_GREEN, ChatColor.DARK_PURPLE, ChatColor.DARK_RED, ChatColor.GOLD, ChatColor.YELLOW, ChatColor.RED};
            // A new colour is drawn for each donor on every call, so a name's colour can differ
            // between renders.
            Random random = new Random();
            ChatColor randomColor = all[random.nextInt(all.length)];


            CustomItem customItem = new CustomItem(XMaterial.PLAYER_HEAD)
                    .name("§f" + donorNum + ". " + randomColor + "§l" + donator.getDonorName())
                    .lore(
                            "§7" + donator.getDonorLine(),
                            "",
                            "§7Donated §e" + donator.getAmount() + ".00 Euro"
                    ).skull(donator.getDonorSkin());

            items.add(new NonInteractableGUIItem(customItem, slot));
            i++;
        }


        CustomItem pageViews = new CustomItem(XMaterial.PAPER)
                .name(new WaveEffect("§b§l", "§f§l", 3, "Page Views").getCurrentFrame())
                .lore("§7This page has been viewed §a" + views + " times");
        // Slots 47, 50 and 53 all lie in the bottom row of the 54-slot inventory, slots 45 to 53.
        items.add(new NonInteractableGUIItem(pageViews, 47));

        items.add(new ClickableGUIItem(Common.getBackButton(), 50) {
            @Override
            public void onClick(Player p, ActionType type) {
                // back receives the clicking player, so the caller decides which screen follows.
                back.run(p);
            }
        });

        CustomItem donateButton = new CustomItem(XMaterial.ANVIL)
                .name("§b§lDonate")
                .lore(
                        "§7Click to show Link",
                        "",
                        "§7If you like " + tc.getPluginName() + ", consider",
                        "§7donating to support future development",
                        "",
                        "§7This GUI shows donations above §e10.00 €"
                );
        // Clicking closes the inventory, shows a title and posts the donation link in chat.
        items.add(new ClickableGUIItem(donateButton, 53) {
            @Override
            public void onClick(Player p, ActionType type) {
                p.closeInventory();
                Title.sendFullTitle(p, 3, 60, 3, "§bDonating", "§7Thanks for consider donating!");
                V.chat(p, tc.getPrefix() + "§7Donation Link:");
                V.chat(p, tc.getPrefix() + "§ehttp://paypal.me/exampledonations");
            }
        });

        return items.toArray(new GUIItem[items.size()]);
    }
}
