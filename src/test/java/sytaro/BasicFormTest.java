/*
 * Drives the form through its public methods and through the Swing components it builds, found by
 * type in its tree. Fields are written and read by name, and an unknown name is reported on
 * standard error and changes nothing. The last test runs the form example on its own thread,
 * clicks its buttons only while that thread waits, and checks what the example prints and paints.
 */
package sytaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import brock.Picture;
import material.MaterialButton;
import support.Gui;

class BasicFormTest {

    @AfterEach
    void closeWindows() {
        Gui.disposeAll();
    }

    @Test
    void writesAndReadsEachKindOfFieldByName() {
        BasicForm form = new BasicForm();
        form.addTextBox("name", "Name", 20, 0, 0);
        form.addTextBoxFormatted("quantity", "Quantity", 10, NumberFormat.getIntegerInstance(Locale.US), 0, 60);
        form.addTextArea("notes", "Notes", 3, 20, 0, 120);
        form.addRadioButtons("size", "Size", false, 300, 0, "Small", "Large");

        form.writeString("name", "Ada");
        // The field uses a US integer format, so 12324 reads back with grouping as "12,324".
        form.writeInt("quantity", 12324);
        form.writeString("notes", "line 1\nline 2");
        assertEquals("Ada", form.readString("name"));
        assertEquals("12,324", form.readString("quantity"));
        assertEquals("line 1\nline 2", form.readString("notes"));
        // No radio button is chosen yet, so the group reads as null.
        assertNull(form.readString("size"));

        JFormattedTextField quantity = Gui.find(form, JFormattedTextField.class);
        quantity.setText("77");
        assertEquals(77L, form.readFormatted("quantity"));
        // Text that does not parse leaves readFormatted at the last value that did parse, 77.
        quantity.setText("many");
        assertEquals(77L, form.readFormatted("quantity"));
        form.writeString("quantity", "50");
        assertEquals(50L, form.readFormatted("quantity"));

        // Each sibling in the radio buttons' parent is cast, so this relies on that parent holding
        // only radio buttons.
        for (Component c : Gui.find(form, JRadioButton.class).getParent().getComponents()) {
            if (((JRadioButton) c).getText().equals("Large")) {
                ((JRadioButton) c).doClick();
            }
        }
        assertEquals("Large", form.readString("size"));
    }

    @Test
    void aNameThatNoFieldHasIsReportedAndChangesNothing() {
        BasicForm form = new BasicForm();
        form.addTextArea("txt", "Description", 3, 20, 0, 0);
        PrintStream err = System.err;
        ByteArrayOutputStream reported = new ByteArrayOutputStream();
        // Standard error is captured here and restored in the finally block, so later tests write
        // to the real stream even if an assertion fails.
        System.setErr(new PrintStream(reported, true));
        try {
            form.writeString("notes", "lost");
            form.writeInt("notes", 3);
            assertNull(form.readString("notes"));
            assertNull(form.readFormatted("notes"));
        } finally {
            System.setErr(err);
        }
        assertTrue(reported.toString().contains("\"notes\""));
        // The only field, "txt", stays empty, so the write to the unknown name went nowhere.
        assertEquals("", Gui.find(form, JTextArea.class).getText());
    }

    @Test
    void theExampleShowsItsFieldsPrintsOnSubmitAndTurnsTheCanvasRedOnCancel() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Thread example = new Thread(() -> FormExample.main(new String[0]));
            // It is a daemon thread, so an example still blocked after the test cannot keep the
            // JVM running.
            example.setDaemon(true);
            example.start();
            BasicForm form = Gui.showing(BasicForm.class);
            Picture canvas = Gui.showing(Picture.class);
            // Read on the event thread, which has seen all that the example did before showing the form.
            Gui.edt(() -> {
                assertEquals("John Doe", form.readString("name"));
                // The price field shows 12324 in the default locale's currency format.
                assertEquals(NumberFormat.getCurrencyInstance().format(12324), form.readString("price"));
                assertEquals("50", form.readString("quantity"));
                assertEquals("This is a note in the text area.\nYou can type more here.", form.readString("notes"));
                assertEquals(Color.YELLOW, canvas.iterator().next().getJavaColor());
            });

            Component[] buttons = Gui.find(form, MaterialButton.class).getParent().getComponents();
            // The first button prints the field values, with the price as the plain number 12324.
            click(example, (JButton) buttons[0], printed, "Name: John Doe\nPrice: 12324\nQuantity: 50\nNotes: \nThis is a note");
            assertTrue(printed.toString().startsWith("Clicked: Button 1\n"));
            // The second button prints its line and then an "aaa" line. It must also request a
            // repaint of the canvas, which then paints red.
            assertTrue(Gui.repaints(canvas, () -> click(example, (JButton) buttons[1], printed, "Clicked: Button 2\naaa\n")));
            assertEquals(Color.RED.getRGB(), Gui.paint(canvas).getRGB(50, 50));
        } finally {
            System.setOut(out);
        }
    }

    /**
     * Clicks once the example waits for a click, so that it takes just this one.
     */
    private static void click(Thread example, JButton button, ByteArrayOutputStream printed, String expected) {
        // WAITING means the example is blocked waiting for a click, so this click is the one it
        // takes.
        Gui.waitFor(() -> example.getState() == Thread.State.WAITING);
        Gui.edt(button::doClick);
        // Waiting for the expected output keeps the next click from arriving before the example
        // has handled this one.
        Gui.waitFor(() -> printed.toString().contains(expected));
    }
}
