package brock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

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
        CompletableFuture<Void> example = CompletableFuture.runAsync(() -> TurtleExample.main(new String[0]));
        JButton button = Gui.showing(JButton.class);
        Container area = Gui.showing(TurtleDisplayer.class).getContentPane();
        Gui.waitFor(() -> Gui.screen(area).getRGB(200, 200) == Color.WHITE.getRGB());
        assertFalse(example.isDone());
        Gui.waitFor(() -> {
            Gui.edt(button::doClick);
            return example.isDone();
        });
        example.get();

        Gui.waitFor(() -> Gui.screen(area).getRGB(200, 200) == Color.RED.getRGB());
        BufferedImage screen = Gui.screen(area);
        assertEquals(301, screen.getWidth());
        assertEquals(301, screen.getHeight());
        // The turtle starts at the centre heading east and turns clockwise.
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
        t.forward(30);

        Gui.waitFor(() -> Gui.screen(td.getContentPane()).getRGB(150, 100) == Color.BLACK.getRGB());
        assertEquals(Color.WHITE.getRGB(), Gui.screen(td.getContentPane()).getRGB(170, 100));
    }
}
