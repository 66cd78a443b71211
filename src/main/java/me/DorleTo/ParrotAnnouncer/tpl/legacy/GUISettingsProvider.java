/*
 * Describes a menu by its internal name, default title and button styles.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy;

public interface GUISettingsProvider {

    String getInternalName();
    String getDefaultTitle();

    ButtonStyle[] getButtonStyles();
}
