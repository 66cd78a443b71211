/*
 * Carries a dialog's resolved name, upper and lower titles and action-bar text; every field is set
 * once in the constructor and only read afterwards, since there are no setters.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy.dialog;

public class DialogSettings {

    private String internalName;
    private String upperTitle;
    private String lowerTitle;
    private String actionBar;

    /**
     * Values are stored exactly as passed, without null checks.
     */
    public DialogSettings(String internalName, String upperTitle, String lowerTitle, String actionBar){
        this.internalName = internalName;
        this.upperTitle = upperTitle;
        this.lowerTitle = lowerTitle;
        this.actionBar = actionBar;
    }

    public String getInternalName() {
        return internalName;
    }

    public String getUpperTitle() {
        return upperTitle;
    }

    public String getLowerTitle() {
        return lowerTitle;
    }

    public String getActionBar() {
        return actionBar;
    }
}
