/*
 * Base for fixed inventory menus whose title and button looks come from the style file. The
 * constructor registers this menu under the "GUI-Settings" section, loads its GUISettings by
 * internal name and takes the stored title. Subclasses then find ButtonStyles by name through
 * getStyle or getItem and place the resulting items with setButton.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy;

import me.DorleTo.ParrotAnnouncer.tpl.TechClass;
import me.DorleTo.ParrotAnnouncer.tpl.gui.Action;
import me.DorleTo.ParrotAnnouncer.tpl.gui.AnimatedGUIItem;
import me.DorleTo.ParrotAnnouncer.tpl.gui.CustomItem;
import me.DorleTo.ParrotAnnouncer.tpl.gui.FixedGUI;

import org.bukkit.entity.Player;

public abstract class EasyGUI extends FixedGUI implements GUISettingsProvider {

    private TechClass tc;

    private String internalName;
    private String defaultTitle;

    private GUISettings guiSettings;

    public EasyGUI(Player p, TechClass tc, String internalName, String defaultTitle, int slots){
        super(p, tc);
        this.tc = tc;

        this.internalName = internalName;
        this.defaultTitle = defaultTitle;

        tc.getStyleFile().register(this, "GUI-Settings");
        guiSettings = tc.getStyleFile().getGUISettings("GUI-Settings", internalName);

        // The title comes from the loaded settings rather than straight from defaultTitle, which
        // is only exposed through getDefaultTitle.
        setTitle(guiSettings.getTitle());
        setSlots(slots);
    }

    @Override
    public String getInternalName() {
        return internalName;
    }

    @Override
    public String getDefaultTitle() {
        return defaultTitle;
    }

    public ButtonStyle getStyle(String internalName){
        // This is a linear search in which the first style with a matching name wins. When nothing
        // matches, a message naming both the style and this menu is logged and null is returned.
        for(ButtonStyle all : guiSettings.getButtonStyles()){
            if(all.getName().equals(internalName)) return all;
        }

        tc.log("§cCannot get " + internalName + " in " + this.internalName);
        return null;
    }

    public CustomItem getItem(String internalName){
        return getStyle(internalName).toItem();
    }

    public void setButton(CustomItem customItem, Action action, int slot){
        super.addButton(new AnimatedGUIItem(customItem, action, slot));
    }

    public void setButton(CustomItem customItem, Action action){
        // When no slot is given, the item goes into slot 0.
        super.addButton(new AnimatedGUIItem(customItem, action, 0));
    }
}
