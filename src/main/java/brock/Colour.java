package brock;

import java.awt.Color;

/*
 * An RGB colour, with the named colours that turtles and pictures use.
 */
public class Colour extends Color {

   public static final Colour RED = new Colour(255, 0, 0);
   public static final Colour MAGENTA = new Colour(255, 0, 255);
   public static final Colour BLACK = new Colour(0, 0, 0);

   /**
    * @param r the red component (0-255)
    * @param g the green component (0-255)
    * @param b the blue component (0-255)
    */
   public Colour(int r, int g, int b) {
      super(r, g, b);
   }
}
