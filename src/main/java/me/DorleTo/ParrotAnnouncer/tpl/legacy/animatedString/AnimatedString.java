/*
 * Turns a text into animation frames by trying each registered animation parser in turn, and
 * offers factory methods for wave and flashing animations. The ChatColor overloads turn each
 * colour into a legacy section-sign code before delegating.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy.animatedString;

import org.bukkit.ChatColor;

public class AnimatedString {

    /**
     * These prototypes hold placeholder values and are used only for their fromString parsers.
     * Array order sets parse priority, so the wave format is tried before the flashing one.
     */
    public static final StringAnimation[] animations = new StringAnimation[]{new WaveEffectAnimation(null, null, 0, null), new FlashingAnimation(null, 0, null, 0, null) };

    public static String[] getFrames(String string){
        // The first parser that returns non-null wins; if none matches, the text becomes a single
        // static frame.
        for (StringAnimation animationType : animations) {
            StringAnimation actualAnimation = animationType.fromString(string);
            if(actualAnimation != null){
                return actualAnimation.getCalculatedFrames();
            }
        }

        return new String[]{string};
    }

    public static FlashingAnimation flashing(String primary, int primaryDelay, String secondary, int secondaryDelay, String content){
        return new FlashingAnimation(primary, primaryDelay, secondary, secondaryDelay, content);
    }

    public static FlashingAnimation flashing(ChatColor primary, int primaryDelay, ChatColor secondary, int secondaryDelay, String content){
        return new FlashingAnimation("§" + primary.getChar(), primaryDelay, "§" + secondary.getChar(), secondaryDelay, content);
    }

    public static WaveEffectAnimation waving(String primary, String secondary, int duration, String content){
        return new WaveEffectAnimation(primary, secondary, duration, content);
    }

    public static WaveEffectAnimation waving(ChatColor primary, ChatColor secondary, int duration, String content){
        return new WaveEffectAnimation("§" + primary.getChar(), "§" + secondary.getChar(), duration, content);
    }
}
