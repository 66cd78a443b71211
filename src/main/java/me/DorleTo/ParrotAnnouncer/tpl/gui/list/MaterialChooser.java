/*
 * Presents a paged list of item materials and passes the one a player clicks to the abstract
 * choose method. getObjects builds the list by testing each supported material in a throwaway
 * inventory and sorting the ones that remain by human-readable name. getButton turns each material
 * into a clickable item. Both constructors store the title and then open the GUI right away.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui.list;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import me.DorleTo.ParrotAnnouncer.tpl.Callback;
import me.DorleTo.ParrotAnnouncer.tpl.TechClass;
import me.DorleTo.ParrotAnnouncer.tpl.XMaterial;
import me.DorleTo.ParrotAnnouncer.base.animations.WaveEffect;
import me.DorleTo.ParrotAnnouncer.tpl.gui.ActionType;
import me.DorleTo.ParrotAnnouncer.tpl.gui.ClickableGUIItem;
import me.DorleTo.ParrotAnnouncer.tpl.gui.CustomItem;
import me.DorleTo.ParrotAnnouncer.tpl.gui.GUIItem;
import me.DorleTo.ParrotAnnouncer.tpl.gui.PageableGUI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public abstract class MaterialChooser extends PageableGUI<XMaterial> {

	private String title;
	private Callback<Player> back;

	public MaterialChooser(Player p, TechClass tc, String title, Callback<Player> back) {
		super(p, tc);
		this.title = title;
		this.back = back;
		openGUI();
	}

	public abstract void choose(Player p, XMaterial material);


	/**
	 * This constructor never assigns back, so getBackAction returns null for menus built with it.
	 */
	public MaterialChooser(Player p, TechClass tc, String title) {
		super(p, tc);
		this.title = title;
		openGUI();
	}

	@Override
	public Callback<Player> getBackAction() {
		return back;
	}

	@Override
	public GUIItem[] getOtherButtons() {
		return new GUIItem[0];
	}

	@Override
	public String getCurrentTitle() {
		return title;
	}

	@Override
	public GUIItem getButton(XMaterial xMaterial) {
		CustomItem item = new CustomItem(xMaterial).name(new WaveEffect("§a", "§f", 2, xMaterial.getHumanName()).getCurrentFrame()).lore("§bClick §7to choose");

		return new ClickableGUIItem(item) {
			@Override
			public void onClick(Player p, ActionType type) {
				choose(p, xMaterial);
			}
		};
	}

	@Override
	public XMaterial[] getObjects() {
		ArrayList<XMaterial> materials = new ArrayList<>();

		// Only materials that can actually be placed into an inventory are offered
		Inventory inv = Bukkit.createInventory(null, 9, "Testing");

		// Each material's item is placed in slot 0. If the slot reads back as null, the material
		// is skipped; otherwise the slot is cleared for the next test and the material is kept.
		for (XMaterial all : XMaterial.itemsSupported()) {
			inv.setItem(0, all.parseItem());

			if (inv.getItem(0) != null) {
				inv.setItem(0, null);
				materials.add(all);
			}
		}

		XMaterial[] array = materials.toArray(new XMaterial[materials.size()]);

		// Sorting compares human names with String.compareTo, which is case-sensitive: "Acacia
		// Boat" comes before "Apple" because 'c' precedes 'p', and "Apple" comes before "apple".
		Arrays.sort(array, new Comparator<XMaterial>() {
			@Override
			public int compare(XMaterial o1, XMaterial o2) {
				return o1.getHumanName().compareTo(o2.getHumanName());
			}
		});

		return array;
	}
}
