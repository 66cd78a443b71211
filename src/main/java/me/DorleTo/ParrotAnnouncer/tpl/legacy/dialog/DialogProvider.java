/*
 * Supplies a dialog's internal name plus default title and action-bar texts.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy.dialog;

public interface DialogProvider {
    String getInternalName();
    String getDefaultUpperTitle();
    String getDefaultLowerTitle();
    String getDefaultActionBar();
}
