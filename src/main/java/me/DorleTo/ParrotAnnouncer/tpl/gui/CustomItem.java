/*
 * Wraps a private ItemStack copy behind a chainable builder for name, lore, amount, material,
 * skull owner, enchantments and item-flag visibility, with placeholder substitution, similarity
 * checks and a JSON string round trip. Meta edits read the item's meta, change it and write it
 * back with setItemMeta, and do nothing when the item has no meta. The stack is copied in the
 * constructor and again on the way out through get.
 */
package me.DorleTo.ParrotAnnouncer.tpl.gui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.DorleTo.ParrotAnnouncer.tpl.Tools;
import me.DorleTo.ParrotAnnouncer.tpl.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class CustomItem implements Serializable {
    private ItemStack is;

    public CustomItem(Material material) {
        this(new ItemStack(material));
    }

    public CustomItem(XMaterial material) {
        this(material.parseItem());
    }

    /**
     * Copies the given stack and then hides every ItemFlag, so new items show no flagged tooltip
     * lines until showAllAttributes(true) or showEnchantments(true) is called.
     */
    public CustomItem(ItemStack is) {
        this.is = is.clone();

        showAllAttributes(false);
    }

    public CustomItem material(XMaterial material) {
        material.setMaterialOfItem(is);
        return this;
    }

    public CustomItem material(Material material) {
        is.setType(material);
        return this;
    }

    public CustomItem skull(String playerName) {
        // Only applies to items whose meta is SkullMeta; for any other item the call changes
        // nothing but still returns this.
        if (is.getItemMeta() != null && is.getItemMeta() instanceof SkullMeta) {
            SkullMeta skullMeta = (SkullMeta) is.getItemMeta();

            skullMeta.setOwner(playerName);
            is.setItemMeta(skullMeta);
        }

        return this;
    }

    public String getSkullOwner() {
        if (is.getItemMeta() != null && is.getItemMeta() instanceof SkullMeta) {
            SkullMeta skullMeta = (SkullMeta) is.getItemMeta();

            return skullMeta.getOwner();
        }

        return null;
    }

    public CustomItem name(String name) {
        if (is.getItemMeta() != null) {
            // getItemMeta returns a copy, so the edited meta must be written back with setItemMeta
            // or the change is lost.
            ItemMeta itemMeta = is.getItemMeta();

            itemMeta.setDisplayName(Tools.c(name));
            is.setItemMeta(itemMeta);
        }

        return this;
    }

    public CustomItem amount(int amount) {
        is.setAmount(amount);
        return this;
    }

    public CustomItem lore(List<String> lore) {
        if (is.getItemMeta() != null) {
            ItemMeta itemMeta = is.getItemMeta();
            // Copies the caller's list before handing it to Tools.c, and replaces any earlier lore
            // entirely.
            itemMeta.setLore(Tools.c(new ArrayList<String>(lore)));
            is.setItemMeta(itemMeta);
        }

        return this;
    }

    public CustomItem addEnchantment(Enchantment enchantment, int level) {
        is.addUnsafeEnchantment(enchantment, level);
        return this;
    }

    public CustomItem removeEnchantment(Enchantment enchantment) {
        is.removeEnchantment(enchantment);
        return this;
    }

    /**
     * Rebuilds the whole lore with the new line first; for example, lore [a, b] becomes [line, a,
     * b].
     */
    public CustomItem firstLoreLine(String line) {
        ArrayList<String> lore = new ArrayList<>();
        lore.add(line);
        lore.addAll(getLore());
        lore(lore);
        return this;
    }

    /**
     * Appends one line by rewriting the full lore, so loreLines with n lines rewrites it n times.
     */
    public CustomItem loreLine(String line) {
        ArrayList<String> lore = new ArrayList<>(getLore());
        lore.add(line);
        lore(lore);
        return this;
    }

    public CustomItem loreLines(ArrayList<String> lore) {
        for(String line : lore) {
            loreLine(line);
        }

        return this;
    }

    public CustomItem loreLines(String...lore) {
        for(String line : lore) {
            loreLine(line);
        }

        return this;
    }

    /**
     * Unlike loreLines, this replaces the existing lore instead of appending to it.
     */
    public CustomItem lore(String...lore) {
        lore(new ArrayList(Arrays.asList(lore)));
        return this;
    }

    public XMaterial getMaterial() {
        return XMaterial.fromItem(is);
    }


    public String getName() {
        return is.getItemMeta() != null ? is.getItemMeta().getDisplayName() : null;
    }

    public int getAmount() {
        return is.getAmount();
    }

    /**
     * Returns a fresh list on each call, empty when there is no meta or no lore, so editing it
     * never changes the item.
     */
    public ArrayList<String> getLore() {
        return is.getItemMeta() != null && is.getItemMeta().hasLore() ? new ArrayList<>(is.getItemMeta().getLore()) : new ArrayList<>();
    }

    public CustomItem setPlaceholders(HashMap<String, String> map) {
        for (Map.Entry<String, String> placeholder : map.entrySet()) {
            String k = placeholder.getKey();
            String v = placeholder.getValue();

            replace(k, v);
        }

        return this;
    }

    /**
     * Replaces every occurrence of k in the display name, the skull owner and each lore line; for
     * example, k "{n}" and v "5" turn the name "Level {n}" into "Level 5". The lore is rewritten
     * even when no line changed.
     */
    public CustomItem replace(String k, String v) {
        if (getName() != null) name(getName().replace(k, v));

        if (getSkullOwner() != null) skull(getSkullOwner().replace(k, v));

        ArrayList<String> lore = new ArrayList<>();
        for (String line : getLore()) {
            lore.add(line.replace(k, v));
        }
        lore(lore);

        return this;
    }

    public CustomItem showEnchantments(boolean b) {
        if (is.getItemMeta() != null) {
            ItemMeta itemMeta = is.getItemMeta();

            if (b) itemMeta.removeItemFlags(ItemFlag.HIDE_ENCHANTS);
            else itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);

            is.setItemMeta(itemMeta);
        }

        return this;
    }

    public CustomItem showAllAttributes(boolean b) {
        if (is.getItemMeta() != null) {
            ItemMeta itemMeta = is.getItemMeta();

            if (b) itemMeta.removeItemFlags(ItemFlag.values());
            else itemMeta.addItemFlags(ItemFlag.values());

            is.setItemMeta(itemMeta);
        }

        return this;
    }

    /**
     * Two items count as equal when their serialize() JSON strings match, so stack data and meta
     * are compared together.
     */
    public boolean equals(CustomItem other) {
        return serialize().equals(other.serialize());
    }

    /**
     * Each enabled check can reject. Names are compared only when both getName results are
     * non-null. Lore must match in length and then line by line in order, so [a, b] against [b, a]
     * fails.
     */
    public boolean isSimilar(CustomItem other, boolean checkItem, boolean checkName, boolean checkLore) {
        if(other == null) return false;

        if (checkItem) {
            if (!getMaterial().equals(other.getMaterial())) return false;
        }

        if (checkName) {
            if (getName() != null && other.getName() != null && !getName().equals(other.getName())) return false;
        }

        if (checkLore) {
            if (getLore().size() != other.getLore().size()) return false;

            int i = 0;
            for (String line : getLore()) {
                if (!other.getLore().get(i).equals(line)) return false;
                i++;
            }
        }

        return true;
    }

    public String serialize() {
        ItemStack clone = is.clone();

        // On servers whose version string contains "1.8", all item flags are stripped from the
        // copy before serializing.
        if (Bukkit.getVersion().contains("1.8")) {
            ItemMeta itemMeta = clone.getItemMeta();
            itemMeta.removeItemFlags(ItemFlag.values());
            clone.setItemMeta(itemMeta);
        }

        // Meta is captured first and then removed from the clone, so itemInfo holds only the
        // stack's own fields; "meta" is null in the JSON when the item has none.
        Map<String, Object> serializedItemMeta = clone.hasItemMeta() ? clone.getItemMeta().serialize() : null;
        clone.setItemMeta(null);
        Map<String, Object> serializedItemStack = clone.serialize();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("meta", serializedItemMeta);
        jsonObject.put("itemInfo", serializedItemStack);

        return jsonObject.toJSONString();
    }

    @SuppressWarnings("unchecked")
    public static CustomItem deserialize(String data) {
        JSONObject jsonObject = (JSONObject) JSONValue.parse(data);

        Map<String, Object> serializedItemMeta = (Map<String, Object>) jsonObject.get("meta");
        Map<String, Object> serializedItemStack = (Map<String, Object>) jsonObject.get("itemInfo");

        ItemStack is = ItemStack.deserialize(serializedItemStack);
        // Meta is rebuilt through ConfigurationSerialization using the class registered under the
        // "ItemMeta" alias, or left null when the JSON holds none.
        ItemMeta itemMeta = serializedItemMeta == null ? null : (ItemMeta) ConfigurationSerialization.deserializeObject(serializedItemMeta, ConfigurationSerialization.getClassByAlias("ItemMeta"));
        is.setItemMeta(itemMeta);

        // Wrapping the stack in a new CustomItem hides all item flags again through the
        // constructor, whatever flags the data held.
        return new CustomItem(is);
    }

    @Override
    public CustomItem clone() {
        return new CustomItem(is);
    }

    public ItemStack get() {
        return is.clone();
    }
}
