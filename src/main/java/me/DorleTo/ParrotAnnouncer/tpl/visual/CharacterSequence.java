/*
 * Centres chat text: estimates its pixel width in the default font, then left-pads with 4-pixel
 * spaces so the middle lands on a given column.
 */
package me.DorleTo.ParrotAnnouncer.tpl.visual;

public class CharacterSequence {

    public enum AlignmentPosition {
        CENTER
    }

    private static final int SPACE_WIDTH = 4;

    private String text;

    public CharacterSequence(String text){
        this.text = text;
    }

    // Pixel widths of the default chat font, without the one pixel gap after each character
    private static int width(char c){
        if("i!:;.,'|l".indexOf(c) >= 0) return 1;
        if(c == '`') return 2;
        if("I[]\" ".indexOf(c) >= 0) return 3;
        if("fkt(){}<>".indexOf(c) >= 0) return 4;
        if(c == '@') return 6;
        return 5;
    }

    private int getPixelWidth(){
        int pixels = 0;
        boolean code = false, bold = false;

        for(char c : text.toCharArray()){
            // A § makes the next character a code with no width: l starts bold, a colour or r ends
            // it, others keep it.
            if(c == '§'){
                code = true;
            } else if(code){
                code = false;
                if(c == 'l' || c == 'L') bold = true;
                else if("0123456789abcdefrABCDEFR".indexOf(c) >= 0) bold = false;
            } else {
                pixels += width(c) + (bold && c != ' ' ? 1 : 0) + 1;
            }
        }

        return pixels;
    }

    public String getAlignedString(int centerPixel, AlignmentPosition position){
        // Pads from the centre minus half the width; e.g. centre 154 and width 40 give 134, so 34
        // spaces (136 pixels) are added, none if negative.
        int toCompensate = centerPixel - getPixelWidth() / 2;

        StringBuilder sb = new StringBuilder();
        for(int compensated = 0; compensated < toCompensate; compensated += SPACE_WIDTH)
            sb.append(' ');

        return sb + text;
    }
}
