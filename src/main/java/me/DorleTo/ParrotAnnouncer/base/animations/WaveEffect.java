/*
 * Wave animation over a text; its current frame is picked by the system clock, one frame per 50
 * ms.
 */
package me.DorleTo.ParrotAnnouncer.base.animations;

import me.DorleTo.ParrotAnnouncer.tpl.legacy.animatedString.WaveEffectAnimation;

public class WaveEffect extends WaveEffectAnimation {

    public WaveEffect(String primary, String secondary, int duration, String content){
        super(primary, secondary, duration, content);
    }

    public String getCurrentFrame(){
        return Frames.current(getCalculatedFrames());
    }
}
