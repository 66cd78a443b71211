/*
 * Shows a confirm-or-abort menu. Subclasses implement choose, which receives true from the confirm
 * button and false from the abort button. The constructor stores the title and then opens the GUI
 * immediately, so the menu appears as soon as it is created.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui.list;

import me.DorleTo.ParrotAnnouncer.tpl.TechClass;
import me.DorleTo.ParrotAnnouncer.tpl.XMaterial;
import me.DorleTo.ParrotAnnouncer.base.animations.WaveEffect;
import me.DorleTo.ParrotAnnouncer.tpl.gui.ActionType;
import me.DorleTo.ParrotAnnouncer.tpl.gui.ClickableGUIItem;
import me.DorleTo.ParrotAnnouncer.tpl.gui.CustomItem;
import me.DorleTo.ParrotAnnouncer.tpl.gui.GUI;
import me.DorleTo.ParrotAnnouncer.tpl.gui.GUIItem;
import me.DorleTo.ParrotAnnouncer.tpl.gui.guiEvents.GUIEvent;

import org.bukkit.entity.Player;

public abstract class ConfirmationMenu extends GUI {

	private String title;

	public ConfirmationMenu(Player p, TechClass tc, String title) {
		super(p, tc);
		this.title = title;
		// The title is assigned before openGUI so that getCurrentTitle already returns it if
		// opening reads the title.
		openGUI();
	}

	public abstract void choose(boolean confirmed);

	/**
	 * Left empty because the two buttons respond through their own onClick handlers.
	 */
	@Override
	public void onEvent(GUIEvent event) {
	}

	@Override
	public int getCurrentSlots() {
		return 27;
	}

	@Override
	public String getCurrentTitle() {
		return title;
	}

	@Override
	public GUIItem[] getGUIItems() {
		CustomItem confirm = new CustomItem(XMaterial.EMERALD_BLOCK).name(new WaveEffect("§a§l", "§f§l", 3, "Confirm").getCurrentFrame()).lore(
			"§7Click to confirm");

		CustomItem deny = new CustomItem(XMaterial.REDSTONE_BLOCK).name(new WaveEffect("§c§l", "§f§l", 3, "Abort").getCurrentFrame()).lore("§7Click to abort");
		
		// Confirm sits in slot 12 and abort in slot 16; the player and click kind passed to
		// onClick are not used.
		return new GUIItem[]{
			new ClickableGUIItem(confirm, 12) {
				@Override
				public void onClick(Player p, ActionType type) {
					choose(true);
				}
			},
			new ClickableGUIItem(deny, 16) {
				@Override
				public void onClick(Player p, ActionType type) {
					choose(false);
				}
			}
		};
	}

}
