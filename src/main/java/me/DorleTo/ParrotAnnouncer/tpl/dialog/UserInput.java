/*
 * Asks a player for text through a LegacyDialog opened in the constructor, handing each answer to
 * the subclass's onResult.
 */
package me.DorleTo.ParrotAnnouncer.tpl.dialog;

import me.DorleTo.ParrotAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.ParrotAnnouncer.tpl.TechClass;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.dialog.DialogSettings;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.dialog.LegacyDialog;

import org.bukkit.entity.Player;

public abstract class UserInput {

    public UserInput(Player p, SpigotTechPlugin plugin, String upperTitle, String lowerTitle){
        // No action bar text.
        this(p, plugin, upperTitle, lowerTitle, "");
    }

    public UserInput(Player p, SpigotTechPlugin plugin, String upperTitle, String lowerTitle, String actionBar){
        // plugin must be a TechClass, or this cast throws ClassCastException. The boolean that
        // onResult returns is passed back to the dialog unchanged.
        new LegacyDialog(p, (TechClass) plugin, new DialogSettings("UserInput", upperTitle, lowerTitle, actionBar)) {
            @Override
            public boolean result(String result) {
                return onResult(result);
            }
        };
    }

    public abstract boolean onResult(String result);
}
