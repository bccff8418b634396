package brock;

import java.awt.Color;

/*
 * Represents a single pixel from the Picture object; a Picture object
 *   creates all of its own pixels.
 */
public class Pixel {

   private int red;
   private int green;
   private int blue;
   private int alpha;
   private final Picture picture;
   private final int x;
   private final int y;

   /**
    * Values are stored as given; only the setters clamp, so a pixel built here can hold components
    * outside 0-255.
    */
   public Pixel(int r, int g, int b, int a, Picture picture, int x, int y) {
      // Set all fields
      this.red = r;
      this.green = g;
      this.blue = b;
      this.alpha = a;
      this.picture = picture;
      this.x = x;
      this.y = y;
   }

   /**
    * @return the red component (0-255) of this pixel
    */
   public int getRed() {
      return red;
   }

   /**
    * @return the green component (0-255) of this pixel
    */
   public int getGreen() {
      return green;
   }

   /**
    * @return the blue component (0-255) of this pixel
    */
   public int getBlue() {
      return blue;
   }

   /**
    * @return the alpha component (0-255) of this pixel
    */
   public int getAlpha() {
      return alpha;
   }

   /**
    * @return the column number the pixel occupies in the picture
    */
   public int getX() {
      return x;
   }

   /**
    * @return the row number that the pixel occupies in the picture
    */
   public int getY() {
      return y;
   }

   /**
    * Set the red color component of this pixel
    * @param r should be a value between 0 and 255
    */
   public void setRed(int r) {
      red = clamp(r);
      update();
   }

   /**
    * Set the green color component of this pixel
    * @param g should be a value between 0 and 255
    */
   public void setGreen(int g) {
      green = clamp(g);
      update();
   }

   /**
    * Set the blue color component of this pixel
    * @param b should be a value between 0 and 255
    */
   public void setBlue(int b) {
      blue = clamp(b);
      update();
   }

   /**
    * Sets the RGB of this pixel to match the input Colour
    * @param c the Colour to copy
    */
   public void setColor(Colour c) {
      // call setters to trigger update to Picture
      setRed(c.getRed());
      // Each setter pushes separately, so the picture gets three writes and briefly holds a pixel
      // with only red changed.
      setGreen(c.getGreen());
      setBlue(c.getBlue());
   }

   /**
    * Sets the RGB of this pixel to match the given Color.
    * @param c the Java Color to copy
    */
   public void setColor(Color c) {
      // call setters to trigger update to Picture
      setRed(c.getRed());
      setGreen(c.getGreen());
      setBlue(c.getBlue());
   }

   /**
    * @return A Colour object which has the same RGB as this pixel
    */
   public Colour getColour() {
      return new Colour(red, green, blue);
   }

   /**
    * @return A Color obtained from the RGB of this pixel
    */
   public Color getJavaColor() {
      // Color's constructor rejects components outside 0-255, so this relies on the fields already
      // being in range.
      return new Color(red, green, blue);
   }

   /**
    * Sets the alpha component of this Pixel to an integer between 0 and 255
    * @param a values outside [0,255] are clamped
    */
   public void setAlpha(int a) {
      alpha =  clamp(a);
      update();
   }
   /*
    * Pushes the current values of the fields, including alpha, to the picture
    */
   private void update() {
      // All four channels go to the picture on every change, so one channel can't be written back
      // without the others.
      picture.updatePixelFromData(x, y,red, green, blue, alpha);
   }
   /**
    * Helper function to clamp values between 0 and 255
    */
   private int clamp(int val) {
      // For example, 300 becomes 255 and -5 becomes 0.
      return Math.max(0, Math.min(255, val));
   }
}
