/*
 * Shows a 27-slot inventory GUI that either logs the player into SpigotMC or, once logged in,
 * offers to install the newer version. Both skip paths hand back to onContinue through the plugin
 * scheduler: a remembered skip for this exact version, or the Skip Update button. The login form
 * keeps the username and password in fields and runs the login off the main thread. The title and
 * item set switch on spigotMC.isLoggedIn each time they are built.
 */
package me.DorleTo.ParrotAnnouncer.base.update;

import java.util.HashSet;
import java.util.Set;

import me.DorleTo.ParrotAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.ParrotAnnouncer.base.animations.Flashing;
import me.DorleTo.ParrotAnnouncer.base.animations.WaveEffect;
import me.DorleTo.ParrotAnnouncer.base.systemStorage.Mode;
import me.DorleTo.ParrotAnnouncer.base.systemStorage.Result;
import me.DorleTo.ParrotAnnouncer.tpl.XMaterial;
import me.DorleTo.ParrotAnnouncer.tpl.dialog.UserInput;
import me.DorleTo.ParrotAnnouncer.tpl.gui.ActionType;
import me.DorleTo.ParrotAnnouncer.tpl.gui.ClickableGUIItem;
import me.DorleTo.ParrotAnnouncer.tpl.gui.CustomItem;
import me.DorleTo.ParrotAnnouncer.tpl.gui.GUI;
import me.DorleTo.ParrotAnnouncer.tpl.gui.GUIItem;
import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.GUIEvent;
import me.DorleTo.ParrotAnnouncer.tpl.titleAndActionbar.Title;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class UpdatePopup extends GUI {

    private Player p;
    private SpigotTechPlugin plugin;
    private String resourceId;
    private String newestVersion;
    private Runnable onContinue;

    private SpigotMC spigotMC;

    /**
     * Toggled by pressing Q on the Login item; when set, cookies are saved after a successful
     * login.
     */
    private boolean saveCredentials;
    /**
     * True while an async login is running, which turns the Login item's name into a flashing
     * Checking.. label.
     */
    private boolean submitting;
    /**
     * Both credentials stay null until entered and are reset to null after every login attempt.
     */
    private String username;
    private String password;

    public UpdatePopup(Player p, SpigotTechPlugin plugin, String resourceId, String newestVersion, Runnable onContinue) {
        super(p, plugin);

        this.p = p;
        this.plugin = plugin;
        this.resourceId = resourceId;
        this.newestVersion = newestVersion;
        this.onContinue = onContinue;

        Result stopRemindingField = plugin.getSystemStorage().get("skip-update", Mode.LOCAL);

        // Reminders stop only for the exact version that was skipped; e.g. skip-update holding 2.1
        // hides a 2.1 prompt but not a later 2.2.
        boolean stopReminding = !stopRemindingField.isNull() && stopRemindingField.toString().equals(newestVersion);

        if(stopReminding){
            plugin.getScheduler().run(onContinue);
            return;
        }

        // The title covers the wait while the SpigotMC constructor restores cookies and checks the
        // session over the network.
        Title.sendTitle(p, 10, 90, 0, "", "§fConnecting to §eSpigotMC§f..");

        this.spigotMC = new SpigotMC(plugin);

        Title.clearTitle(p);

        openGUI();
    }

    @Override
    public void onEvent(GUIEvent event) {

    }

    @Override
    public int getCurrentSlots() {
        return 27;
    }

    @Override
    public String getCurrentTitle() {
        // Chosen by login state on each call.
        return spigotMC.isLoggedIn() ? "Update from " + plugin.getVersion() + " > " +  newestVersion : "Login with SpigotMC to update";
    }

    @Override
    public GUIItem[] getGUIItems() {
        Set<GUIItem> items = new HashSet<>();

        // Logged in: only the Update button at slot 12 plus Skip. Otherwise: username at 11,
        // password at 12 and Login at 13, plus Skip.
        if(spigotMC.isLoggedIn()){
            CustomItem updateLog = new CustomItem(XMaterial.PAPER)
                    .name(new WaveEffect("§a§l", "§f§l", 3, "View Changes").getCurrentFrame())
                    .lore("§7Click to view the Changelog");

            CustomItem updateButton = new CustomItem(Material.EMERALD_BLOCK)
                    .name(new WaveEffect("§a§l", "§f§l", 3, "Update").getCurrentFrame())
                    .lore("§7Click to update");


            items.add(new ClickableGUIItem(updateButton, 12) {
                @Override
                public void onClick(Player p, ActionType type) {
                    new UpdateProcess(p, plugin, spigotMC, resourceId, newestVersion);
                }
            });
        } else {
            // The icon changes from paper to a book once a username has been entered.
            CustomItem usernameInput = new CustomItem(username == null ? XMaterial.PAPER : XMaterial.BOOK)
                    .name(new WaveEffect("§e§l", "§f§l", 3, "Spigot Username").getCurrentFrame())
                    .lore("§7Click to input your Spigot Name");

            items.add(new ClickableGUIItem(usernameInput, 11) {
                @Override
                public void onClick(Player p, ActionType type) {
                    new UserInput(p, plugin, "§eSpigot Username", "§7Type in your Username", "§cYour Credentials will not be shared or saved!") {
                        @Override
                        public boolean onResult(String result) {
                            // Stores the typed value and reopens the GUI so the icon and the Login
                            // item show it.
                            username = result;
                            openGUI();
                            return true;
                        }
                    };
                }
            });

            CustomItem passwordInput = new CustomItem(password == null ? XMaterial.PAPER : XMaterial.BOOK)
                    .name(new WaveEffect("§e§l", "§f§l", 3, "Spigot Password").getCurrentFrame())
                    .lore("§7Click to input your Spigot Password");

            items.add(new ClickableGUIItem(passwordInput, 12) {
                @Override
                public void onClick(Player p, ActionType type) {
                    new UserInput(p, plugin, "§eSpigot Password", "§7Type in your Password", "§cYour Credentials will not be shared or saved!") {
                        @Override
                        public boolean onResult(String result) {
                            password = result;
                            openGUI();
                            return true;
                        }
                    };
                }
            });


            // Computed when the items are built, so the Login click handler uses the state from
            // that build.
            boolean fieldsFilled = username != null && password != null;

            CustomItem submit = new CustomItem(fieldsFilled ? XMaterial.CHEST_MINECART : XMaterial.RED_STAINED_GLASS_PANE)
                    .name(submitting ?
                            new Flashing("§e", 5, "§f", 3, "Checking..").getCurrentFrame() :
                            new WaveEffect(fieldsFilled ? "§a§l" : "§c§l", "§f§l", 3, "Login").getCurrentFrame())
                    .lore(   fieldsFilled ? "§bLeft Click §7to log into SpigotMC" : "§7Type in the Credentials first",
                            fieldsFilled ? saveCredentials ? "§a✓ §7Your Login will be saved." : "§6Press Q §7to keep logged in for future updates" : "",
                            "",
                            "§7This is required to update §e" + plugin.getName());

            items.add(new ClickableGUIItem(submit, 13) {
                @Override
                public void onClick(Player p, ActionType type) {
                    // Q only toggles saving and does not log in.
                    if(type == ActionType.Q){
                        saveCredentials = !saveCredentials;
                        return;
                    }

                    if(!fieldsFilled){
                        return;
                    }

                    submitting = true;

                    // The login runs async because it makes blocking HTTP requests; the fields are
                    // cleared whether or not it succeeded.
                    plugin.getScheduler().runAsync(() -> {
                        spigotMC.login(username, password);

                        // Cookies are saved only when the login worked and the player opted in.
                        if (spigotMC.isLoggedIn() && saveCredentials) {
                            spigotMC.saveLogin();
                        }

                        username = null;
                        password = null;

                        submitting = false;
                    });
                }
            });
        }

        CustomItem skipButton = new CustomItem(XMaterial.ORANGE_WOOL)
                .name(new WaveEffect("§6§l", "§f§l", 3, "Skip Update").getCurrentFrame())
                .lore("§7Click to skip this update", "", "§7You can download it at any time manually");

        items.add(new ClickableGUIItem(skipButton, 17) {
            @Override
            public void onClick(Player p, ActionType type) {
                // Remembers the skipped version so the constructor stops prompting for it.
                plugin.getSystemStorage().set("skip-update", newestVersion, Mode.LOCAL);

                plugin.getScheduler().run(onContinue);
            }
        });

        return items.toArray(new GUIItem[0]);
    }
}
