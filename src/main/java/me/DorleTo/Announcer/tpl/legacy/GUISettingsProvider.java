package me.DorleTo.Announcer.tpl.legacy;

public interface GUISettingsProvider {

    String getInternalName();
    String getDefaultTitle();

    ButtonStyle[] getButtonStyles();
}
