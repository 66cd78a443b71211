/*
 * Flashing animation whose shown frame follows the clock instead of a counter, so all callers see
 * the same frame at a given moment.
 */
package me.DorleTo.ParrotAnnouncer.base.animations;

import me.DorleTo.ParrotAnnouncer.tpl.legacy.animatedString.FlashingAnimation;
import me.DorleTo.ParrotAnnouncer.tpl.translations.TBase;

public class Flashing extends FlashingAnimation {

    public Flashing(String primary, int primaryDelay, String secondary, int secondaryDelay, String content){
        super(primary, primaryDelay, secondary, secondaryDelay, content);
    }

    public Flashing(String primary, int primaryDelay, String secondary, int secondaryDelay, TBase content){
        // The TBase text is read with get() once, here.
        this(primary, primaryDelay, secondary, secondaryDelay, content.get());
    }

    public String getCurrentFrame(){
        return Frames.current(getCalculatedFrames());
    }
}
