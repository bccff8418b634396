package brock;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

/*
 * A turtle that moves around a TurtleDisplayer, drawing lines behind it while its pen is down.
 *   It starts at the centre of the drawing area heading right (east), with its pen up, its pen
 *   black, and angles in radians.
 */
public class Turtle {

   private static final int DEFAULT_SIZE = 200;

   private TurtleDisplayer displayer;
   private double x;
   private double y;
   private double heading = 0; // radians, clockwise on screen from east
   private boolean degrees = false;
   private boolean penDown = false;
   private Color penColour = Colour.BLACK;
   private Color fillColour = Colour.BLACK;
   private Path2D.Double fill;
   private int fillIndex;

   public void useDegree() {
      degrees = true;
   }

   public void penDown() {
      penDown = true;
   }

   public void setPenColour(Colour c) {
      penColour = c;
   }

   public void setFillColour(Colour c) {
      fillColour = c;
   }

   /**
    * Moves d pixels along the heading, drawing a line in the pen colour if the pen is down.
    */
   public void forward(double d) {
      TurtleDisplayer td = displayer();
      double toX = x + d * Math.cos(heading);
      double toY = y + d * Math.sin(heading);
      if (penDown) {
         td.draw(td.drawingCount(), new TurtleDisplayer.Drawing(new Line2D.Double(x, y, toX, toY), penColour, false));
      }
      x = toX;
      y = toY;
      if (fill != null) {
         fill.lineTo(x, y);
      }
      td.changed();
   }

   /**
    * Turns clockwise by angle, in radians or, after useDegree, degrees.
    */
   public void right(double angle) {
      heading += degrees ? Math.toRadians(angle) : angle;
      displayer().changed();
   }

   /**
    * Starts tracing the shape that endFill fills.
    */
   public void beginFill() {
      fillIndex = displayer().drawingCount();
      fill = new Path2D.Double();
      fill.moveTo(x, y);
   }

   /**
    * Fills the shape traced since beginFill in the fill colour, beneath the lines drawn meanwhile.
    */
   public void endFill() {
      if (fill == null) {
         return;
      }
      fill.closePath();
      displayer.draw(fillIndex, new TurtleDisplayer.Drawing(fill, fillColour, true));
      fill = null;
   }

   public void setBackground(Colour c) {
      displayer().setDrawingBackground(c);
   }

   void placeIn(TurtleDisplayer td, double centreX, double centreY) {
      displayer = td;
      x = centreX;
      y = centreY;
   }

   /**
    * Draws a small triangle at the turtle's position, pointing along its heading.
    */
   void paintMarker(Graphics2D g) {
      Path2D.Double marker = new Path2D.Double();
      marker.moveTo(x + 8 * Math.cos(heading), y + 8 * Math.sin(heading));
      marker.lineTo(x + 5 * Math.cos(heading + 2.5), y + 5 * Math.sin(heading + 2.5));
      marker.lineTo(x + 5 * Math.cos(heading - 2.5), y + 5 * Math.sin(heading - 2.5));
      marker.closePath();
      g.setColor(Color.GREEN);
      g.fill(marker);
   }

   /**
    * A turtle that was never placed gets a default displayer of its own.
    */
   private TurtleDisplayer displayer() {
      if (displayer == null) {
         new TurtleDisplayer(DEFAULT_SIZE, DEFAULT_SIZE, this);
      }
      return displayer;
   }
}
