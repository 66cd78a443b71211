/*
 * Records a click on an empty GUI slot as a slot index and a click kind, both fixed at
 * construction.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents;

import me.DorleTo.ParrotAnnouncer.tpl.gui.ActionType;

public class EmptySlotClickEvent extends GUIEvent {
	private int slot;
	private ActionType actionType;
	
	public EmptySlotClickEvent(int slot, ActionType actionType) {
		this.slot = slot;
		this.actionType = actionType;
	}
	
	public int getSlot() {
		return slot;
	}

	public ActionType getActionType() {
		return actionType;
	}
}
