package me.DorleTo.Announcer.tpl.gui.guiEvents;

public class GUIEvent {
}
