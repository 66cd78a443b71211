// Stand-in for the Bukkit API (no Minecraft server here).
package org.bukkit.map;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class MapCanvas {
    private final BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
    private int drawCount;

    public synchronized void drawImage(int x, int y, Image source) {
        Graphics2D graphics = image.createGraphics();
        try {
            // The image is drawn in full colour, while Bukkit's canvas first converts it to the
            // map palette.
            graphics.drawImage(source, x, y, null);
        } finally {
            graphics.dispose();
        }
        drawCount++;
    }

    public BufferedImage getImage() {
        return image;
    }

    public synchronized int getDrawCount() {
        return drawCount;
    }
}
