package examples;

import brock.Colour;
import brock.Turtle;
import brock.TurtleDisplayer;

/**
 * Showcases how to use the turtle class - this class has methods (procedures)
 * you can call, which result in a window opening and a cursor drawing graphics
 * Some example commands are on the next lines.
 */
public class TurtleExample {
   public static void main(String[] args) {
      // instead of simply "Turtle t = new Turtle()"
      // We make the turtle window bigger using a custom TurtleDisplayer
      Turtle t = new Turtle();
      // A 301x301 displayer is created for t in place of the default one.
      TurtleDisplayer td = new TurtleDisplayer(301,301, t);
      td.placeTurtle(t);

      // Nothing is drawn until waitForUser returns.
      td.waitForUser();
      // other commands
      t.useDegree();
      t.penDown();
      t.setPenColour(Colour.MAGENTA);
      t.setFillColour(Colour.RED);
      // the turtle can also fill shapes
      t.beginFill();
      // With degrees selected, four 100-unit sides and 90-degree right turns close a square for
      // the fill.
      for(int i = 0; i<4; i++){
         t.forward(100.0);
         t.right(90.0);
      }
      t.endFill();
      t.setBackground(Colour.BLACK);
      //  you can also change the background of the turtle window via t.setBackground

      t.penDown();

      t.setFillColour(Colour.RED);
   }
}
