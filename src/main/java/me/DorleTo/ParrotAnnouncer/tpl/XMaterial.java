/*
 * Maps a fixed set of material names to the server's Materials at run time. Items can then be
 * made, retyped, matched back and given readable names.
 */
package me.DorleTo.ParrotAnnouncer.tpl;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

// Materials by their 1.13+ names; null where the server does not know one
public enum XMaterial {
    ANVIL,
    ARROW,
    BOOK,
    CHEST_MINECART,
    COMPASS,
    EMERALD_BLOCK,
    FILLED_MAP,
    GREEN_STAINED_GLASS_PANE,
    LAPIS_BLOCK,
    ORANGE_STAINED_GLASS_PANE,
    ORANGE_WOOL,
    PAPER,
    PLAYER_HEAD,
    REDSTONE_BLOCK,
    RED_STAINED_GLASS_PANE,
    STONE,
    YELLOW_STAINED_GLASS_PANE;

    private Material parseMaterial(){
        // Looks the name up on each call; unknown names give null.
        return Material.matchMaterial(name());
    }

    public ItemStack parseItem(){
        Material material = parseMaterial();
        return material == null ? null : new ItemStack(material);
    }

    public void setMaterialOfItem(ItemStack item){
        Material material = parseMaterial();
        // When the server lacks the material, the item keeps its type.
        if(material != null) item.setType(material);
    }

    public static XMaterial fromItem(ItemStack item){
        // Returns the first constant whose material equals the item's type, or null when none
        // does.
        return Arrays.stream(values()).filter(x -> x.parseMaterial() == item.getType()).findFirst().orElse(null);
    }

    public String getHumanName(){
        // GREEN_STAINED_GLASS_PANE gives "Green Stained Glass Pane".
        return Arrays.stream(name().split("_")).map(Tools::firstUpperCase).reduce((a, b) -> a + " " + b).get();
    }

    public static XMaterial[] itemsSupported(){
        return Arrays.stream(values()).filter(x -> x.parseMaterial() != null && x.parseMaterial().isItem()).toArray(XMaterial[]::new);
    }
}
