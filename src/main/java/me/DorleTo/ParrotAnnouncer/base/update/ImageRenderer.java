/*
 * Loads a picture from a URL, scales it to 128 pixels high, and serves a 128 by 128 window of it
 * to a Bukkit map. The scroll percentage picks the window's left edge, regenerateImage cuts that
 * window into current, and render draws it onto the canvas once per regeneration.
 */
package me.DorleTo.ParrotAnnouncer.base.update;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

public class ImageRenderer extends MapRenderer {
    /**
     * The scaled full image: 128 pixels high and at least 128 wide after scaling, or a blank 128
     * by 128 image if loading failed.
     */
    private BufferedImage original;

    private BufferedImage current;
    private int scrollPercentage;
    private boolean rendered;

    public ImageRenderer(String url){
        try {
            original = ImageIO.read(new URL(url));
            if(original == null) throw new IOException("No image at " + url);

            //Resize so it fills based on height, and at least the map's width
            float factor = original.getHeight()/128f;
            // A 512 by 256 image gives factor 2 and becomes 256 by 128; a 100 by 400 image gives
            // width 32, which is raised to 128.
            original = resize(original, new Dimension(Math.max(128, Math.round(original.getWidth() / factor)), 128));
        } catch (IOException e) {
            e.printStackTrace();
            // A blank map instead of the notes
            original = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
        }

        this.scrollPercentage = 0;
        this.rendered = false;

        regenerateImage();
    }

    @Override
    public void render(MapView view, MapCanvas canvas, Player player) {
        // Draws only once after each regenerateImage call; later calls leave the canvas as it is.
        if(rendered) return;

        rendered = true;

        canvas.drawImage(0, 0, current);
    }

    public void regenerateImage(){
        // Width that lies outside the 128 pixel wide map view
        int overflow = original.getWidth() - 128;
        // With a 256 wide image the overflow is 128, so 50 percent gives x = 64 and 100 percent
        // gives x = 128, the last full window.
        int x = overflow * scrollPercentage / 100;

        current = original.getSubimage(x, 0, 128, 128);

        // Clearing the flag makes the next render call draw the new window.
        rendered = false;
    }

    public void setScrollPercentage(int percentage) {
        this.scrollPercentage = percentage;

        if(scrollPercentage > 100)
            scrollPercentage = 100;

        regenerateImage();
    }

    public int getScrollPercentage() {
        return scrollPercentage;
    }

    public BufferedImage resize(BufferedImage image, Dimension newDimension) throws IOException {
        BufferedImage resizedImage = new BufferedImage(newDimension.width, newDimension.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = resizedImage.createGraphics();

        graphics.drawImage(image, 0, 0, newDimension.width, newDimension.height, null);
        graphics.dispose();

        return resizedImage;
    }
}
