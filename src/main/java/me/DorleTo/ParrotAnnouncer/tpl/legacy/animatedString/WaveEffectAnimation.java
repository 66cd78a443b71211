/*
 * Builds the frames of a two-colour sweep over a text and converts the animation to and from a
 * "~"-separated string. The first pass slides the secondary colour code through the text behind a
 * leading primary code, and the second pass slides the primary code back through it behind a
 * leading secondary code. Each frame is repeated duration times.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy.animatedString;

import java.util.ArrayList;
import java.util.Collections;

public class WaveEffectAnimation implements StringAnimation {

    private String primary;
    private String secondary;
    private int duration;
    private String content;

    public WaveEffectAnimation(String primary, String secondary, int duration, String content){
        this.primary = primary;
        this.secondary = secondary;
        this.duration = duration;
        this.content = content;
    }

    @Override
    public StringAnimation fromString(String string) {
        String[] data = string.split("~");
        // The string needs exactly four parts with an all-digit third part, or null is returned.
        // An empty content field leaves only three parts, because split drops trailing empty
        // strings, so that case also gives null.
        if(data.length == 4 && data[2].matches("\\d+")){
            return new WaveEffectAnimation(data[0], data[1], Integer.valueOf(data[2]), data[3]);
        }

        return null;
    }

    @Override
    public String toString(){
        return primary + "~" + secondary + "~" + duration + "~" + content;
    }

    @Override
    public String[] getCalculatedFrames() {
        ArrayList<String> frames = new ArrayList<>();

        // The loop runs to length inclusive so the code can also sit after the last character. For
        // content "ab", primary P and secondary S, the frames are "§fPSab", "§fPaSb" and "§fPabS",
        // each repeated duration times. That gives 2*(length+1)*duration frames in all.
        for(int i = 0; i < content.length()+1; i++){
            StringBuilder sb = new StringBuilder(content);
            sb.insert(i, secondary);
            String frame = sb.toString();

            frames.addAll(Collections.nCopies(duration, "§f" + primary + frame));
        }
        for(int i = 0; i < content.length()+1; i++){
            StringBuilder sb = new StringBuilder(content);
            sb.insert(i, primary);
            String frame = sb.toString();

            frames.addAll(Collections.nCopies(duration, "§f" + secondary + frame));
        }

        return frames.toArray(new String[frames.size()]);
    }
}
