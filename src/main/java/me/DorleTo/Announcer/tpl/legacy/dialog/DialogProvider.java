package me.DorleTo.Announcer.tpl.legacy.dialog;

public interface DialogProvider {
    String getInternalName();
    String getDefaultUpperTitle();
    String getDefaultLowerTitle();
    String getDefaultActionBar();
}
