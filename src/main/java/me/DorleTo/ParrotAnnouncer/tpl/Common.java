/*
 * Shared GUI helpers for a plugin: back buttons with a waving red and white title.
 */
package me.DorleTo.ParrotAnnouncer.tpl;

import me.DorleTo.ParrotAnnouncer.base.animations.WaveEffect;
import me.DorleTo.ParrotAnnouncer.tpl.gui.CustomItem;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.ButtonStyle;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.animatedString.AnimatedString;

public class Common {

    private TechClass tc;

    public Common(TechClass tc){
        this.tc = tc;
    }

    public static CustomItem getBackButton(){
        // Static and built fresh on each call, so it shows the wave frame of that moment.
        return new CustomItem(XMaterial.ARROW).name(new WaveEffect("§c§l", "§f§l", 3, "Back").getCurrentFrame()).lore("§7Click to go back");
    }

    public CustomItem getBackItem(){
        // Registers the default Back style under Common.GUI-Items on each call, then builds the
        // item from the style read back by that name.
        tc.getStyleFile().register(new ButtonStyle("Back").material(XMaterial.ARROW).title(AnimatedString.waving("§c§l", "§f§l", 3, "Back")).lore("§7Click to go back"), "Common.GUI-Items");
        return tc.getStyleFile().getButtonStyle("Common.GUI-Items", "Back").toItem();
    }
}
