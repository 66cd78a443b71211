// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.*;

public class ItemStack implements ConfigurationSerializable, Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;
    private Map<Enchantment, Integer> enchantments = new TreeMap<>();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = Objects.requireNonNull(type);
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = Objects.requireNonNull(type);
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public ItemMeta getItemMeta() {
        return meta != null ? meta.clone() : switch (type) {
            case AIR -> null;
            case PLAYER_HEAD -> new SkullMeta();
            case FILLED_MAP -> new MapMeta();
            default -> new ItemMeta();
        };
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null || itemMeta.isEmpty() ? null : itemMeta.clone();
        return true;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public int removeEnchantment(Enchantment enchantment) {
        Integer level = enchantments.remove(enchantment);
        return level == null ? 0 : level;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return new TreeMap<>(enchantments);
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        // Always writes amount, damage and a separate enchantments map, whereas Bukkit adds a data
        // version "v", writes amount only when not 1 and keeps damage and enchantments inside
        // meta.
        map.put("type", type.name());
        map.put("amount", amount);
        map.put("damage", durability);
        if (!enchantments.isEmpty()) {
            Map<String, Object> levels = new LinkedHashMap<>();
            enchantments.forEach((enchantment, level) -> levels.put(enchantment.getName(), level));
            map.put("enchantments", levels);
        }
        if (meta != null) {
            map.put("meta", meta.serialize());
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack stack = new ItemStack(Material.valueOf(map.get("type").toString()),
                map.get("amount") instanceof Number amount ? amount.intValue() : 1);
        if (map.get("damage") instanceof Number damage) {
            stack.setDurability(damage.shortValue());
        }
        if (map.get("enchantments") instanceof Map<?, ?> levels) {
            levels.forEach((name, level) -> stack.addUnsafeEnchantment(Enchantment.valueOf(name.toString()),
                    ((Number) level).intValue()));
        }
        if (map.get("meta") instanceof Map<?, ?> serialized) {
            stack.setItemMeta(ItemMeta.deserialize((Map<String, ?>) serialized));
        }
        return stack;
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && durability == other.durability
                && Objects.equals(meta, other.meta) && enchantments.equals(other.enchantments);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack stack && amount == stack.amount && isSimilar(stack);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, meta, enchantments);
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            copy.enchantments = getEnchantments();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
