/*
 * Each icon method makes a transparent size by size ARGB image, lets start turn on antialiasing
 * and pick white, draws its shape in integer coordinates scaled from size, disposes the graphics
 * and wraps the image in an ImageIcon.
 */
package utilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Draws the white media icons of the sound controls in code, at any size.
 */
public final class IconGenerator {

    private IconGenerator() {
    }

    /**
     * @return a triangle pointing right
     */
    public static Icon getPlayIcon(int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = start(image);
        // For size 16 the points are (4, 2), (4, 13) and (13, 8), since integer division floors
        // each fraction.
        g.fillPolygon(new Polygon(new int[]{size / 4, size / 4, size * 13 / 16},
                new int[]{size / 6, size * 5 / 6, size / 2}, 3));
        g.dispose();
        return new ImageIcon(image);
    }

    /**
     * @return two upright bars
     */
    public static Icon getPauseIcon(int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = start(image);
        // For size 24 the bars are 4 wide and 16 tall from y 4, at x 6 and x 14, leaving a gap of
        // 4.
        g.fillRect(size / 4, size / 6, size / 6, size * 2 / 3);
        g.fillRect(size * 7 / 12, size / 6, size / 6, size * 2 / 3);
        g.dispose();
        return new ImageIcon(image);
    }

    /**
     * @return an arrow turning clockwise round three quarters of a circle, its head at the top
     */
    public static Icon getResetIcon(int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = start(image);
        g.setStroke(new BasicStroke(Math.max(1f, size / 10f)));
        int margin = size / 5;
        // drawArc runs its 270 degrees counterclockwise from 12 o'clock to 3 o'clock, leaving the
        // top-right quarter open; for size 20 the margin is 4 and the circle spans 4 to 16.
        g.drawArc(margin, margin, size - 2 * margin, size - 2 * margin, 90, 270);
        // The head sits at the arc's top end pointing right; for size 20 its points are (10, 2),
        // (10, 6) and (14, 4).
        g.fillPolygon(new Polygon(new int[]{size / 2, size / 2, size * 7 / 10},
                new int[]{margin - size / 8, margin + size / 8, margin}, 3));
        g.dispose();
        return new ImageIcon(image);
    }

    private static Graphics2D start(BufferedImage image) {
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        return g;
    }
}
