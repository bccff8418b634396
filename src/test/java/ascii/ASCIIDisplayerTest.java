/*
 * Checks the text displayer end to end. Each write appends to one text area in call order, and a
 * width pads a number on the left. The label becomes the scroll pane's border title, and both the
 * window's button and a window-closing event dispose the window.
 */
package ascii;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.WindowEvent;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import material.MaterialButton;
import support.Gui;

class ASCIIDisplayerTest {

    @AfterEach
    void closeWindows() {
        Gui.disposeAll();
    }

    @Test
    void showsAllThatIsWrittenInOrderWithItsLabelAndClosesFromEitherButton() {
        ASCIIDisplayer displayer = new ASCIIDisplayer(5, 40);
        displayer.writeLine("Hi");
        // Width 5 pads 42 to "   42". The byte follows with no separator, giving "   427".
        displayer.writeInt(42, 5);
        displayer.writeByte((byte) 7);
        displayer.writeShort((short) -2, 3);
        displayer.writeLong(9L, 2);
        displayer.newLine();
        displayer.writeDouble(Math.PI, 8, 2);
        displayer.writeFloat(1.5f);
        displayer.writeBoolean(true);
        displayer.writeChar('c');
        displayer.writeObject(null);
        displayer.setLabel("Results");

        JTextArea area = Gui.find(displayer, JTextArea.class);
        // Traced: "Hi" and a new line, then "   42", "7", " -2" in width 3, " 9" in width 2 and a
        // new line, then pi as "    3.14", then "1.5", "true", "c", and "null" for the null
        // object.
        String expected = "Hi\n   427 -2 9\n" + String.format("%8.2f", Math.PI) + "1.5truecnull";
        Gui.edt(() -> {
            assertEquals(expected, area.getText());
            assertEquals("Results", ((TitledBorder) Gui.find(displayer, JScrollPane.class).getBorder()).getTitle());
        });

        Gui.edt(() -> Gui.find(displayer, MaterialButton.class).doClick());
        // A disposed window is no longer displayable.
        assertFalse(displayer.isDisplayable());

        ASCIIDisplayer closedByTitleBar = new ASCIIDisplayer();
        Gui.edt(() -> closedByTitleBar.dispatchEvent(new WindowEvent(closedByTitleBar, WindowEvent.WINDOW_CLOSING)));
        assertFalse(closedByTitleBar.isDisplayable());
    }
}
