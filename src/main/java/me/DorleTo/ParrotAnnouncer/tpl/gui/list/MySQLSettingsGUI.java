/*
 * Walks a player through setting up a MySQL connection in a 36-slot menu: enable it, fill in five
 * fields, test the connection, then save it or, once saved, disable it. Together with
 * currentSettings, the flags workingConnection, saved and invalidCredentials decide the title, the
 * colour of each field and which action button appears in slot 17. Click handlers and text-input
 * callbacks change these fields, and every edit clears all three flags, so a changed setting must
 * be tested again before it can be saved. Saving or disabling passes settings to the provider and
 * opens a RestartGUI.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui.list;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.DorleTo.ParrotAnnouncer.tpl.Callback;
import me.DorleTo.ParrotAnnouncer.tpl.Common;
import me.DorleTo.ParrotAnnouncer.tpl.TechClass;
import me.DorleTo.ParrotAnnouncer.tpl.Tools;
import me.DorleTo.ParrotAnnouncer.tpl.XMaterial;
import me.DorleTo.ParrotAnnouncer.base.animations.WaveEffect;
import me.DorleTo.ParrotAnnouncer.tpl.dialog.UserInput;
import me.DorleTo.ParrotAnnouncer.tpl.gui.ActionType;
import me.DorleTo.ParrotAnnouncer.tpl.gui.ClickableGUIItem;
import me.DorleTo.ParrotAnnouncer.tpl.gui.CustomItem;
import me.DorleTo.ParrotAnnouncer.tpl.gui.GUI;
import me.DorleTo.ParrotAnnouncer.tpl.gui.GUIItem;
import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.GUIEvent;
import me.DorleTo.ParrotAnnouncer.tpl.mysql.MySQLSettings;
import me.DorleTo.ParrotAnnouncer.tpl.mysql.MySQLSettingsProvider;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MySQLSettingsGUI extends GUI {

    private TechClass tc;
    private MySQLSettingsProvider provider;
    private Callback<Player> back;
    private MySQLSettings currentSettings;
    /**
     * True once testConnection succeeded for the current settings; it is set at construction and
     * by the test button, and cleared by any edit.
     */
    private boolean workingConnection;
    /**
     * Starts true when the provider already returned settings, and is cleared by any field edit.
     */
    private boolean saved;
    /**
     * Set when a test fails; it hides the action button until a field is edited.
     */
    private boolean invalidCredentials;

    public MySQLSettingsGUI(Player p, TechClass tc, MySQLSettingsProvider provider, Callback<Player> back) {
        super(p, tc);
        this.tc = tc;
        this.provider = provider;
        this.back = back;
        this.currentSettings = provider.getMySQLSettings();
        // Stored settings are tested as soon as the menu opens, so a stored configuration that
        // cannot connect starts with workingConnection false.
        this.workingConnection = currentSettings != null && currentSettings.testConnection();
        this.saved = currentSettings != null;
        this.invalidCredentials = false;
        openGUI();
    }

    @Override
    public void onEvent(GUIEvent event) {
    }

    @Override
    public int getCurrentSlots() {
        return 36;
    }

    @Override
    public String getCurrentTitle() {
        // The checks run in priority order: no settings, then saved, then a failed test, then a
        // passed test. For example, saved settings show Connected even when workingConnection is
        // false.
        if (currentSettings == null) {
            return "MySQL > Settings";
        }

        if (saved) {
            return "MySQL > Connected";
        }

        if (invalidCredentials) {
            return "MySQL > Invalid Credentials";
        }

        if (workingConnection) {
            return "MySQL > Click to save Settings";
        }

        return "MySQL > Setup";
    }

    @Override
    public GUIItem[] getGUIItems() {
        List<GUIItem> items = new ArrayList<>();

        if (currentSettings == null) {
            CustomItem enableButton = new CustomItem(XMaterial.EMERALD_BLOCK).name(
                    new WaveEffect("§b§l", "§f§l", 3, "Setup MySQL").getCurrentFrame()).lore(
                    "§7Click to enable MySQL",
                    "",
                    "§7This requires an external",
                    "§7MySQL Database to connect to"
            );

            items.add(new ClickableGUIItem(enableButton, 14) {
                @Override
                public void onClick(Player p, ActionType type) {
                    // Five empty values start the form, so every field shows red and the title
                    // becomes Setup.
                    currentSettings = new MySQLSettings("", "", "", "", "");
                    workingConnection = false;
                    saved = false;
                }
            });
        } else {
            HashMap<String, String> serialized = currentSettings.serialize();
            // Counts the non-empty values; filled needs five of them, matching the five keys
            // edited below.
            int filledFields = (int) serialized.values().stream().filter(v -> !v.equals("")).count();
            boolean filled = filledFields == 5;

            // Shift the fields one slot left when an action button follows them
            int offset = (filled && !invalidCredentials) ? 11 : 12;

            int i = offset;
            for (String key : new String[]{"host", "port", "database", "username", "password"}) {
                String value = serialized.get(key);
                String fieldName = Tools.firstUpperCase(key);
                // The password is shown as asterisks of the same length, so a 6-character password
                // appears as six asterisks.
                String fieldValue = key.equals("password") ? String.join("", Collections.nCopies(value.length(), "*")) : value;
                boolean isFilled = value.length() != 0;

                XMaterial glass = isFilled ? XMaterial.YELLOW_STAINED_GLASS_PANE : XMaterial.RED_STAINED_GLASS_PANE;
                ChatColor chatColor = isFilled ? ChatColor.YELLOW : ChatColor.RED;

                // Colour precedence: saved green beats working orange, which beats filled yellow
                // or empty red.
                if (workingConnection) {
                    glass = XMaterial.ORANGE_STAINED_GLASS_PANE;
                    chatColor = ChatColor.GOLD;
                }

                if (saved) {
                    glass = XMaterial.GREEN_STAINED_GLASS_PANE;
                    chatColor = ChatColor.GREEN;
                }

                CustomItem item = new CustomItem(glass).name(
                        new WaveEffect(chatColor + "§l", "§7§l", 3, fieldName).getCurrentFrame()).lore(
                        "§7Click to edit this value",
                        "",
                        "§7Current Value:",
                        "§e" + (fieldValue.length() != 0 ? fieldValue : "§cNone")
                );

                items.add(new ClickableGUIItem(item, i) {
                    @Override
                    public void onClick(Player p, ActionType type) {
                        new UserInput(p, tc, "§b§lMySQL - " + fieldName, "§7Type in the value") {
                            @Override
                            public boolean onResult(String result) {
                                // Each edit goes through a serialize, replace and deserialize
                                // round trip, so only the changed key differs from the previous
                                // settings.
                                HashMap<String, String> data = currentSettings.serialize();
                                data.put(key, result);

                                currentSettings = MySQLSettings.deserialize(data);
                                // An edit makes the last test meaningless, so all three flags are
                                // reset; the test button returns once all fields are filled.
                                workingConnection = false;
                                saved = false;
                                invalidCredentials = false;

                                openGUI();
                                return true;
                            }
                        };
                    }
                });
                i++;
            }

            // With all five fields filled, the action button in slot 17 follows the fields in
            // slots 11 to 15. After a failed test no button is shown and the fields sit in slots
            // 12 to 16.
            if (filled && !invalidCredentials) {
                if (workingConnection) {
                    if (saved) {
                        CustomItem disableMySQL = new CustomItem(XMaterial.EMERALD_BLOCK).name(
                                new WaveEffect("§a§l", "§7§l", 3, "Disable MySQL").getCurrentFrame()).lore(
                                "§7Click to disable MySQL",
                                "",
                                "§7You will be asked to restart",
                                "§7to apply the changes"
                        );

                        items.add(new ClickableGUIItem(disableMySQL, 17) {
                            @Override
                            public void onClick(Player p, ActionType type) {
                                // Hands null to the provider in place of settings, then opens a
                                // RestartGUI for the player.
                                provider.saveMySQLSettings(null);
                                new RestartGUI(p, tc);
                            }
                        });
                    } else {
                        CustomItem saveButton = new CustomItem(XMaterial.EMERALD_BLOCK).name(
                                new WaveEffect("§a§l", "§7§l", 3, "Save").getCurrentFrame()).lore(
                                "§7Click to save MySQL Settings",
                                "",
                                "§7You will be asked to restart",
                                "§7to apply the changes"
                        );

                        items.add(new ClickableGUIItem(saveButton, 17) {
                            @Override
                            public void onClick(Player p, ActionType type) {
                                // This button is reachable only after a successful test of exactly
                                // these settings, since any edit clears workingConnection.
                                provider.saveMySQLSettings(currentSettings);
                                new RestartGUI(p, tc);
                            }
                        });
                    }
                } else {
                    CustomItem testButton = new CustomItem(XMaterial.LAPIS_BLOCK).name(
                            new WaveEffect("§b§l", "§7§l", 3, "Test Connection").getCurrentFrame()
                    ).lore(
                            "§7Click to test the connection"
                    );

                    items.add(new ClickableGUIItem(testButton, 17) {
                        @Override
                        public void onClick(Player p, ActionType type) {
                            // A failed test sets invalidCredentials, which changes the title and
                            // removes this button until a field is edited.
                            boolean result = currentSettings.testConnection();

                            workingConnection = result;
                            invalidCredentials = !result;
                        }
                    });
                }
            }
        }

        // The back button at slot 32 is added in every state.
        items.add(new ClickableGUIItem(Common.getBackButton(), 32) {
            @Override
            public void onClick(Player p, ActionType type) {
                back.run(p);
            }
        });

        return items.toArray(new GUIItem[items.size()]);
    }
}
