/*
 * Holds a named button look as a map from string keys to values. The builder methods store the
 * material name under "Material", the title under "Title", the lore list under "Lore" and any
 * other string under its own key. The getters read these keys back and return null when a key is
 * absent, while getPhrases collects the remaining string entries. applyOn copies the stored
 * material, title and lore onto a CustomItem, applyPhrases hands it the phrases as placeholders,
 * and toItem starts from a stone item.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.DorleTo.ParrotAnnouncer.tpl.XMaterial;
import me.DorleTo.ParrotAnnouncer.tpl.gui.CustomItem;
import me.DorleTo.ParrotAnnouncer.tpl.legacy.animatedString.StringAnimation;

import org.apache.commons.lang.ArrayUtils;

public class ButtonStyle {

    private String name;
    private HashMap<String, Object> map;

    public ButtonStyle(String name){
        this.name = name;
        this.map = new HashMap<>();
    }

    public ButtonStyle(String name, Map<String, Object> map){
        this.name = name;
        // Copies the given map, so later builder calls do not write into the caller's map.
        this.map = new HashMap<>(map);
    }

    public ButtonStyle material(XMaterial material){
        // Stores the constant's name rather than the value, so getMaterial can rebuild it with
        // valueOf; for example, a stored "STONE" comes back as XMaterial.STONE.
        map.put("Material", material.name());
        return this;
    }

    public ButtonStyle title(String title){
        map.put("Title", title);
        return this;
    }

    public ButtonStyle title(StringAnimation stringAnimation){
        return title(stringAnimation.toString());
    }

    public ButtonStyle lore(String... lore){
        map.put("Lore", Arrays.asList(lore));
        return this;
    }

    /**
     * Any key is accepted, so a key of Material, Title or Lore overwrites that setting instead of
     * becoming a phrase.
     */
    public ButtonStyle phrase( String name, String phrase){
        map.put(name, phrase);
        return this;
    }

    public XMaterial getMaterial(){
        return map.containsKey("Material") ? XMaterial.valueOf((String) map.get("Material")) : null;
    }

    public String getTitle(){
        return map.containsKey("Title") ? (String) map.get("Title") : null;
    }

    public List<String> getLore(){
        return map.containsKey("Lore") ?  (List) map.get("Lore") : null;
    }

    public HashMap<String, String> getPhrases(){
        HashMap<String, String> phrases = new HashMap<>();
        for(Map.Entry<String, Object> entry : map.entrySet()){
            // Skips the three reserved keys and any value that is not a String, so only the extra
            // string entries become placeholders.
            if(!ArrayUtils.contains(new String[]{"Material", "Title", "Lore"}, entry.getKey()) && entry.getValue() instanceof String){
                phrases.put(entry.getKey(), (String) entry.getValue());
            }
        }

        return phrases;
    }

    public CustomItem applyOn(CustomItem customItem){
        if(getMaterial() != null) customItem.material(getMaterial());
        if(getTitle() != null) customItem.name(getTitle());

        if(getLore() != null) customItem.lore(getLore());

        return customItem;
    }

    public CustomItem applyPhrases(CustomItem customItem){
        customItem.setPlaceholders(getPhrases());
        return customItem;
    }

    public CustomItem toItem(){
        // Stone is only the fallback, because applyOn replaces it whenever a material is stored.
        return applyOn(new CustomItem(XMaterial.STONE));
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public String getName() {
        return name;
    }
}
