package me.DorleTo.ParrotAnnouncer.base.animations;

class Frames {

    // One frame a tick (50 ms), as AnimatedGUIItem picks it
    static String current(String[] frames){
        long tick = System.currentTimeMillis() / 50;
        return frames[(int) (tick % frames.length)];
    }
}
