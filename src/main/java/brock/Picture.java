package brock;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.swing.JComponent;

/*
 * A picture of width x height pixels that shows itself wherever it is placed, such as a form's
 *   canvas. Iterating over it gives its pixels row by row; a change made through a Pixel goes
 *   back into the picture and shows on screen.
 */
public class Picture extends JComponent implements Iterable<Pixel> {

   private final BufferedImage image;

   /**
    * Creates a picture whose pixels are all opaque white.
    */
   public Picture(int width, int height) {
      image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
      for (int y = 0; y < height; y++) {
         for (int x = 0; x < width; x++) {
            image.setRGB(x, y, 0xFFFFFFFF);
         }
      }
      setPreferredSize(new Dimension(width, height));
   }

   /**
    * Stores the values of the pixel at (x, y) and repaints the picture on screen.
    */
   public void updatePixelFromData(int x, int y, int r, int g, int b, int a) {
      image.setRGB(x, y, (a << 24) | (r << 16) | (g << 8) | b);
      repaint();
   }

   /**
    * @return the pixels row by row, each built from the picture's values when it is reached
    */
   @Override
   public Iterator<Pixel> iterator() {
      return new Iterator<Pixel>() {
         private int next = 0;

         @Override
         public boolean hasNext() {
            return next < image.getWidth() * image.getHeight();
         }

         @Override
         public Pixel next() {
            if (!hasNext()) {
               throw new NoSuchElementException();
            }
            int x = next % image.getWidth();
            int y = next / image.getWidth();
            next++;
            int argb = image.getRGB(x, y);
            return new Pixel((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, argb >>> 24, Picture.this, x, y);
         }
      };
   }

   @Override
   protected void paintComponent(Graphics g) {
      g.drawImage(image, 0, 0, null);
   }
}
