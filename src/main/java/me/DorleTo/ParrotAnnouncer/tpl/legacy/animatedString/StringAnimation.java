/*
 * Animation that yields frames and serializes itself to and from strings.
 */
package me.DorleTo.ParrotAnnouncer.tpl.legacy.animatedString;

public interface StringAnimation {

    public String[] getCalculatedFrames();
    public String toString();
    public StringAnimation fromString(String string);
}
