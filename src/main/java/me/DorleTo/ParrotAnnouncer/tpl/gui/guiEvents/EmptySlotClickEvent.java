package me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents;

public class EmptySlotClickEvent extends GUIEvent {
	private int slot;
	
	public EmptySlotClickEvent(int slot) {
		this.slot = slot;
	}
	
	public int getSlot() {
		return slot;
	}
}
