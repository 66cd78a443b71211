/*
 * A GUIEvent that adds nothing; only its type marks a close.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents;

public class CloseEvent extends GUIEvent {
}
