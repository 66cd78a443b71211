/*
 * Holds one menu's loaded settings: its internal name, its title and the array of ButtonStyles
 * that EasyGUI searches by name.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy;

public class GUISettings {

    private String internalName;
    private String title;
    private ButtonStyle[] buttonStyles;

    public GUISettings(String internalName, String title, ButtonStyle[] buttonStyles){
        this.internalName = internalName;
        this.title = title;
        this.buttonStyles = buttonStyles;
    }

    public String getInternalName() {
        return internalName;
    }

    public String getTitle() {
        return title;
    }

    public ButtonStyle[] getButtonStyles() {
        // Returns the stored array itself.
        return buttonStyles;
    }
}
