package brock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/*
 * A window with a drawing area in which turtles move and draw. What they draw is kept as lines and
 *   filled shapes, so it stays on top of whatever background is set later.
 */
public class TurtleDisplayer extends JFrame {

   /**
    * A line or filled shape drawn by a turtle, in its colour.
    */
   record Drawing(Shape shape, Color colour, boolean filled) {
   }

   private final List<Drawing> drawings = new CopyOnWriteArrayList<>();
   private final List<Turtle> turtles = new CopyOnWriteArrayList<>();
   private final JPanel drawingArea;
   private final JButton continueButton = new JButton("Continue");
   private final SynchronousQueue<Boolean> clicks = new SynchronousQueue<>();

   /**
    * Opens a window with a drawing area of width x height pixels and places t in it.
    */
   public TurtleDisplayer(int width, int height, Turtle t) {
      super("TurtleDisplayer");
      drawingArea = new JPanel() {
         @Override
         protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D) g;
            for (Drawing d : drawings) {
               g2d.setColor(d.colour());
               if (d.filled()) {
                  g2d.fill(d.shape());
               } else {
                  g2d.draw(d.shape());
               }
            }
            for (Turtle turtle : turtles) {
               turtle.paintMarker(g2d);
            }
         }
      };
      drawingArea.setPreferredSize(new Dimension(width, height));
      drawingArea.setBackground(Color.WHITE);
      add(drawingArea, BorderLayout.CENTER);

      // The button shows only while waitForUser waits for it.
      continueButton.setVisible(false);
      continueButton.addActionListener(e -> clicks.offer(Boolean.TRUE));
      add(continueButton, BorderLayout.SOUTH);

      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setResizable(false);
      placeTurtle(t);
      pack();
      setLocationRelativeTo(null);
      setVisible(true);
   }

   /**
    * Places t at the centre of the drawing area. Placing a turtle that is here already does nothing.
    */
   public void placeTurtle(Turtle t) {
      if (turtles.contains(t)) {
         return;
      }
      Dimension size = drawingArea.getPreferredSize();
      t.placeIn(this, size.width / 2, size.height / 2);
      turtles.add(t);
      drawingArea.repaint();
   }

   /**
    * Shows a button and returns when the user clicks it.
    */
   public void waitForUser() {
      continueButton.setVisible(true);
      pack();
      try {
         clicks.take();
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
      } finally {
         continueButton.setVisible(false);
         pack();
      }
   }

   void draw(int index, Drawing d) {
      drawings.add(index, d);
      drawingArea.repaint();
   }

   int drawingCount() {
      return drawings.size();
   }

   void changed() {
      drawingArea.repaint();
   }

   void setDrawingBackground(Color c) {
      drawingArea.setBackground(c);
   }
}
