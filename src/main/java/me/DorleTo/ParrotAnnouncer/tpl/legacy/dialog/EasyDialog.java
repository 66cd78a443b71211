/*
 * Base for a simple dialog that stores its default texts and registers itself with
 * tc.getStyleFile(). It then fetches the DialogSettings for its internal name and builds a
 * LegacyDialog whose result callback is routed to the subclass's onResult.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy.dialog;

import me.DorleTo.ParrotAnnouncer.tpl.TechClass;

import org.bukkit.entity.Player;

public abstract class EasyDialog implements DialogProvider{

    private String internalName;
    private String upperTitle;
    private String lowerTitle;
    private String actionbar;
    private DialogSettings dialogSettings;

    public EasyDialog(Player p, TechClass tc, String internalName, String upperTitle, String lowerTitle, String actionbar){
        // The fields are assigned before register(this), so the default getters already return
        // these values during registration.
        this.internalName = internalName;
        this.upperTitle = upperTitle;
        this.lowerTitle = lowerTitle;
        this.actionbar = actionbar;

        tc.getStyleFile().register(this);
        dialogSettings = tc.getStyleFile().getDialogSettings(internalName);

        // The dialog object is not kept; its result(String) forwards to onResult and returns that
        // boolean.
        new LegacyDialog(p, tc, dialogSettings) {
            @Override
            public boolean result(String result) {
                return onResult(result);
            }
        };
    }

    public abstract boolean onResult(String result);

    @Override
    public String getInternalName() {
        return internalName;
    }

    @Override
    public String getDefaultUpperTitle() {
        return upperTitle;
    }

    @Override
    public String getDefaultLowerTitle() {
        return lowerTitle;
    }

    @Override
    public String getDefaultActionBar() {
        return actionbar;
    }
}
