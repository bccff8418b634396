/*
 * Checks that a picture's pixels iterate row by row and start opaque white, and that changes to
 * them show in what the picture paints.
 */
package brock;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PictureTest {

    @Test
    void pixelsComeRowByRowAndTheirChangesShowInThePicture() {
        Picture picture = new Picture(3, 2);
        List<String> seen = new ArrayList<>();
        for (Pixel pix : picture) {
            seen.add(pix.getX() + "," + pix.getY());
            assertEquals(Color.WHITE, pix.getJavaColor());
            assertEquals(255, pix.getAlpha());
            // Clearing blue on white leaves red and green at 255, which is yellow, as the next
            // loop checks.
            pix.setBlue(0);
        }
        assertEquals(List.of("0,0", "1,0", "2,0", "0,1", "1,1", "2,1"), seen);

        for (Pixel pix : picture) {
            assertEquals(Color.YELLOW, pix.getJavaColor());
        }
        picture.iterator().next().setColor(Colour.RED);

        BufferedImage screen = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = screen.createGraphics();
        picture.setSize(3, 2);
        picture.paint(g);
        g.dispose();
        // (0,0) is the first pixel iterated, so it was turned red above. (2,1) is the last and
        // stays yellow.
        assertEquals(Color.RED.getRGB(), screen.getRGB(0, 0));
        assertEquals(Color.YELLOW.getRGB(), screen.getRGB(2, 1));
    }
}
