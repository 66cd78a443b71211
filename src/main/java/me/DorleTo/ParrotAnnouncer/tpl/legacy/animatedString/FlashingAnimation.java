/*
 * Flashing text animation: the same content is shown for a number of frames with one colour
 * prefix, then for a number of frames with another. Its toString and fromString use a five-field
 * ƒ-separated form such as §aƒ2ƒ§7ƒ3ƒHi.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy.animatedString;

import java.util.ArrayList;
import java.util.Collections;

public class FlashingAnimation implements StringAnimation {

    private String primary;
    private int primaryDelay;
    private String secondary;
    private int secondaryDelay;
    private String content;

    public FlashingAnimation(String primary, int primaryDelay, String secondary, int secondaryDelay, String content){
        this.primary = primary;
        this.primaryDelay = primaryDelay;
        this.secondary = secondary;
        this.secondaryDelay = secondaryDelay;
        this.content = content;
    }

    @Override
    public String toString(){
        return primary + "ƒ" + primaryDelay + "ƒ" + secondary + "ƒ" + secondaryDelay + "ƒ" + content;
    }

    @Override
    public StringAnimation fromString(String string){
        String[] data = string.split("ƒ");
        // String.split drops trailing empty fields, so an empty content yields four parts and this
        // returns null. Non-numeric delays throw NumberFormatException.
        if(data.length == 5){
            return new FlashingAnimation(data[0], Integer.valueOf(data[1]), data[2], Integer.valueOf(data[3]), data[4]);
        }

        return null;
    }

    @Override
    public String[] getCalculatedFrames() {
        ArrayList<String> frames = new ArrayList<>();

        // With delays 2 and 3 this gives five frames: two of primary plus content, then three of
        // secondary plus content.
        frames.addAll(Collections.nCopies(primaryDelay, primary + content));
        frames.addAll(Collections.nCopies(secondaryDelay, secondary + content));

        return frames.toArray(new String[primaryDelay + secondaryDelay]);
    }
}
