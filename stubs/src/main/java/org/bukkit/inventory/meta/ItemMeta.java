// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.inventory.meta;

import java.util.*;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements ConfigurationSerializable, Cloneable {
    private String displayName;
    private List<String> lore;
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lines) {
        lore = lines == null ? null : new ArrayList<>(lines);
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    public void removeItemFlags(ItemFlag... itemFlags) {
        flags.removeAll(List.of(itemFlags));
    }

    public Set<ItemFlag> getItemFlags() {
        return flags.clone();
    }

    public boolean isEmpty() {
        return serialize().size() == 1;
    }

    protected String getMetaType() {
        return "UNSPECIFIC";
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("meta-type", getMetaType());
        if (displayName != null) {
            map.put("display-name", displayName);
        }
        if (lore != null) {
            map.put("lore", getLore());
        }
        if (!flags.isEmpty()) {
            map.put("ItemFlags", flags.stream().map(Enum::name).toList());
        }
        return map;
    }

    protected void read(Map<String, ?> map) {
        displayName = map.get("display-name") == null ? null : map.get("display-name").toString();
        if (map.get("lore") instanceof List<?> lines) {
            lore = new ArrayList<>(lines.stream().map(String::valueOf).toList());
        }
        if (map.get("ItemFlags") instanceof List<?> names) {
            // An unknown flag name throws IllegalArgumentException here, while Bukkit's item meta
            // skips names that no longer match a flag.
            names.forEach(name -> flags.add(ItemFlag.valueOf(name.toString())));
        }
    }

    public static ItemMeta deserialize(Map<String, ?> map) {
        Object type = map.get("meta-type");
        ItemMeta meta = "SKULL".equals(type) ? new SkullMeta() : "MAP".equals(type) ? new MapMeta() : new ItemMeta();
        meta.read(map);
        return meta;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = getLore();
            copy.flags = flags.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && serialize().equals(((ItemMeta) other).serialize());
    }

    @Override
    public int hashCode() {
        return serialize().hashCode();
    }
}
