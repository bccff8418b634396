/*
 * Runs the turtle example and a lone turtle, then paints the display area off screen and checks
 * chosen pixels to confirm what was drawn and that moves reach the screen.
 */
package brock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import examples.TurtleExample;
import support.Gui;

class TurtleTest {

    @AfterEach
    void closeWindows() {
        Gui.disposeAll();
    }

    @Test
    void theExampleDrawsARedSquareOutlinedInMagentaOnBlackAfterTheClick() throws Exception {
        // main runs on another thread because it does not return until the button is clicked, as
        // the check below confirms.
        CompletableFuture<Void> example = CompletableFuture.runAsync(() -> TurtleExample.main(new String[0]));
        JButton button = Gui.showing(JButton.class);
        Container area = Gui.showing(TurtleDisplayer.class).getContentPane();
        assertFalse(example.isDone());
        // Clicking on each poll until main returns means the test does not rely on when the
        // example starts waiting for the click.
        Gui.waitFor(() -> {
            Gui.edt(button::doClick);
            return example.isDone();
        });
        // Fails the test if main ended by throwing.
        example.get();

        BufferedImage screen = Gui.paint(area);
        assertEquals(301, screen.getWidth());
        assertEquals(301, screen.getHeight());
        // The turtle starts at the centre heading east and turns clockwise.
        assertEquals(Color.RED.getRGB(), screen.getRGB(200, 200));
        // The centre of the 301-pixel area is 150, so the square lies right of and below it: its
        // outline is at x 250 and y 250, and it is black to the left and above.
        assertEquals(Color.MAGENTA.getRGB(), screen.getRGB(250, 200));
        assertEquals(Color.MAGENTA.getRGB(), screen.getRGB(200, 250));
        assertEquals(Color.BLACK.getRGB(), screen.getRGB(100, 200));
        assertEquals(Color.BLACK.getRGB(), screen.getRGB(200, 100));
    }

    @Test
    void aTurtleNeverPlacedGetsItsOwnWindowAndPlacingItAgainKeepsItsPlace() {
        Turtle t = new Turtle();
        t.penDown();
        t.forward(30);
        TurtleDisplayer td = Gui.showing(TurtleDisplayer.class);
        td.placeTurtle(t);
        // The move must ask to repaint the displayer or a part of it, or the new line would not
        // reach the screen.
        assertTrue(Gui.repaints(td, () -> t.forward(30)));

        // The default pen is black: the line runs on from where the turtle was, and no further.
        BufferedImage drawn = Gui.paint(td.getContentPane());
        assertEquals(Color.BLACK.getRGB(), drawn.getRGB(150, 100));
        assertEquals(Color.WHITE.getRGB(), drawn.getRGB(170, 100));
    }
}
