package ascii;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import material.MaterialButton;
import material.MaterialColors;
import material.MaterialTextArea;

/**
 * The ASCIIDisplayer class provides a graphical user interface (GUI) window
 * that mimics the functionality of a simple console output stream. Users can
 * write various data types and text to this window, building output
 * incrementally.
 */
public class ASCIIDisplayer extends JDialog {

    private MaterialTextArea displayTextArea;
    private MaterialButton closeButton;

    // Default rows and columns for the text area if none are provided
    private static final int DEFAULT_COLS = 64;
    /**
     * The constructor takes rows first, so the default is 32 rows by 64 columns.
     */
    private static final int DEFAULT_ROWS = 32;

    /**
     * Constructs a new ASCIIDisplayer window with default dimensions. The
     * window will be sized to comfortably fit the initial text area.
     */
    public ASCIIDisplayer() {
        this(DEFAULT_ROWS, DEFAULT_COLS);
    }

    /**
     * Constructs a new ASCIIDisplayer window with specified numbers of rows and
     * columns for the text area. The window will be sized to comfortably fit
     * the initial text area.
     *
     * @param rows The number of rows to initially size the text area.
     * @param cols The number of columns to initially size the text area.
     */
    public ASCIIDisplayer(int rows, int cols) {
        // Has no owner and is modeless, so construction does not block the caller, and writes can
        // follow straight away.
        super((Frame) null, "", false);

        // Initialize GUI components
        displayTextArea = new MaterialTextArea(rows, cols);
        displayTextArea.setEditable(false); // Make the text area read-only

        // Enable automatic text wrapping
        displayTextArea.setLineWrap(true);
        // Long lines wrap at word boundaries instead of widening the window.
        displayTextArea.setWrapStyleWord(true);

        closeButton = new MaterialButton("Close");
        // Disposes only this dialog. The program keeps running.
        closeButton.addActionListener(e -> close());
        // The title bar's close button disposes it as well instead of only hiding it, so a program
        // whose last window this is can end.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // Set up the dialog's layout
        setLayout(new BorderLayout(10, 10));

        JPanel textAreaPanel = new JPanel(new GridBagLayout());
        textAreaPanel.setBackground(MaterialColors.BACKGROUND_DEFAULT);
        GridBagConstraints gbcText = new GridBagConstraints();
        gbcText.gridx = 0;
        gbcText.gridy = 0;
        gbcText.weightx = 1.0;
        gbcText.weighty = 1.0;
        // The text area takes all extra space when the dialog is resized.
        gbcText.fill = GridBagConstraints.BOTH;
        gbcText.insets = new Insets(10, 10, 0, 10);
        textAreaPanel.add(new JScrollPane(displayTextArea), gbcText);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        buttonPanel.setBackground(MaterialColors.BACKGROUND_DEFAULT);
        buttonPanel.add(closeButton);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));

        add(textAreaPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);

        getContentPane().setBackground(MaterialColors.BACKGROUND_DEFAULT);
        getRootPane().setBorder(BorderFactory.createLineBorder(MaterialColors.BORDER_DEFAULT, 1));

        setTitle("ASCIIDisplayer");
        // Packing first gives the preferred size. The minimum set next enlarges the window if the
        // packed size is smaller.
        pack(); // Sizes the window to fit its contents

        // At about 8 × 12 pixels per cell: 64 columns by 32 rows gives 512 by 384. 50 by 10 gives
        // 400 by 300, because the floors of 400 and 300 win.
        setMinimumSize(new Dimension(Math.max(400, cols * 8), Math.max(300, rows * 12)));

        setLocationRelativeTo(null); // Center the window
        // The window is shown from the constructor, before any text is written.
        setVisible(true); // Make the window visible
    }

    /**
     * Closes the ASCIIDisplayer window.
     */
    public void close() {
        dispose();
    }

    /**
     * Writes a new line character to the display.
     */
    public void newLine() {
        writeString("\n");
    }

    /**
     * Sets the label of the display text area.
     *
     * @param label The new label string.
     */
    public void setLabel(String label) {
        displayTextArea.setLabel(label);
    }

    /**
     * Writes a boolean value to the display.
     *
     * @param b The boolean value to write.
     */
    public void writeBoolean(boolean b) {
        writeString(String.valueOf(b));
    }

    /**
     * Writes a byte value to the display.
     *
     * @param b The byte value to write.
     */
    public void writeByte(byte b) {
        writeString(String.valueOf(b));
    }

    /**
     * Writes a byte value to the display, padded to a specified length with
     * spaces.
     *
     * @param b The byte value to write.
     * @param length The minimum length of the string representation. If the
     * byte's string form is shorter, it will be padded with spaces on the left.
     */
    public void writeByte(byte b, int length) {
        // The width is built into the format string. A length of 8 with 5 gives "%8d", which is
        // seven spaces then 5. A negative length such as -3 becomes the left-justify flag and pads
        // on the right. A length of 0 leaves the width out, so the number is written unpadded.
        writeString(String.format("%" + width(length) + "d", b));
    }

    /**
     * Writes a character to the display.
     *
     * @param c The character to write.
     */
    public void writeC(char c) {
        writeString(String.valueOf(c));
    }

    /**
     * Writes a character to the display (alias for writeC for convenience).
     *
     * @param c The character to write.
     */
    public void writeChar(char c) {
        writeC(c);
    }

    /**
     * Writes a double-precision floating-point number to the display.
     *
     * @param d The double value to write.
     */
    public void writeDouble(double d) {
        writeString(String.valueOf(d));
    }

    /**
     * Writes a double-precision floating-point number to the display, padded to
     * a specified length and with a specified number of decimal places.
     *
     * @param d The double value to write.
     * @param length The minimum total length of the string representation. If
     * the double's string form is shorter, it will be padded with spaces on the
     * left.
     * @param decimals The number of digits to display after the decimal point.
     */
    public void writeDouble(double d, int length, int decimals) {
        // Math.PI with length 15 and 6 decimals gives "%15.6f", which is seven spaces then
        // "3.141593". String.format uses the default locale, so the decimal separator may not be a
        // dot.
        writeString(String.format("%" + width(length) + "." + decimals + "f", d));
    }

    /**
     * Writes a floating-point number to the display.
     *
     * @param f The float value to write.
     */
    public void writeFloat(float f) {
        writeString(String.valueOf(f));
    }

    /**
     * Writes a floating-point number to the display, padded to a specified
     * length and with a specified number of decimal places.
     *
     * @param f The float value to write.
     * @param length The minimum total length of the string representation.
     * @param decimals The number of digits to display after the decimal point.
     */
    public void writeFloat(float f, int length, int decimals) {
        // The float is widened to double before formatting, so the same width and decimal rules
        // apply.
        writeString(String.format("%" + width(length) + "." + decimals + "f", f));
    }

    /**
     * Writes an integer value to the display.
     *
     * @param i The integer value to write.
     */
    public void writeInt(int i) {
        writeString(String.valueOf(i));
    }

    /**
     * Writes an integer value to the display, padded to a specified length with
     * spaces.
     *
     * @param i The integer value to write.
     * @param length The minimum length of the string representation.
     */
    public void writeInt(int i, int length) {
        writeString(String.format("%" + width(length) + "d", i));
    }

    /**
     * Writes a string followed by a new line character to the display.
     *
     * @param s The string to write.
     */
    public void writeLine(String s) {
        // String concatenation turns a null s into the text "null" followed by a newline.
        writeString(s + "\n");
    }

    /**
     * Writes a long value to the display.
     *
     * @param l The long value to write.
     */
    public void writeLong(long l) {
        writeString(String.valueOf(l));
    }

    /**
     * Writes a long value to the display, padded to a specified length with
     * spaces.
     *
     * @param l The long value to write.
     * @param length The minimum length of the string representation.
     */
    public void writeLong(long l, int length) {
        writeString(String.format("%" + width(length) + "d", l));
    }

    /**
     * Writes the string representation of an object to the display.
     *
     * @param o The object to write. If the object is null, "null" will be
     * written.
     */
    public void writeObject(Object o) {
        if (o != null) {
            writeString(o.toString());
        } else {
            writeString("null");
        }
    }

    /**
     * Writes a short value to the display.
     *
     * @param s The short value to write.
     */
    public void writeShort(short s) {
        writeString(String.valueOf(s));
    }

    /**
     * Writes a short value to the display, padded to a specified length with
     * spaces.
     *
     * @param s The short value to write.
     * @param length The minimum length of the string representation.
     */
    public void writeShort(short s, int length) {
        writeString(String.format("%" + width(length) + "d", s));
    }

    /**
     * Writes a string to the display without a newline character. This method
     * automatically scrolls the text area to the end.
     *
     * @param s The string to write.
     */
    public void writeString(String s) {
        // Moving the caret to the document length afterwards keeps the caret at the newest text.
        displayTextArea.append(s);
        // Move the caret to the end of the text to enable auto-scrolling
        displayTextArea.setCaretPosition(displayTextArea.getDocument().getLength());
    }

    /**
     * @return the width part of a format such as "%8d"; empty for a length of 0, which Formatter
     * would reject as a width, so such a number is written unpadded
     */
    private static String width(int length) {
        return length == 0 ? "" : String.valueOf(length);
    }

    public static void main(String[] args) {
        ASCIIDisplayer displayer = new ASCIIDisplayer(10, 50); // Example with custom size

        // Replaces the "ASCIIDisplayer" title set in the constructor.
        displayer.setTitle("My Custom ASCIIDisplayer");

        displayer.writeLine("Hello from ASCIIDisplayer!");
        displayer.writeString("This is some text. ");
        displayer.writeString("It continues on the same line.");
        displayer.newLine();
        displayer.writeLine("A new line starts here.");

        displayer.writeLine("--- Data Types ---");
        // The label belongs to the whole text area, not only to the text written after this call.
        displayer.setLabel("Numeric Output");
        displayer.writeInt(12345);
        displayer.writeLine(" (An int)");
        displayer.writeInt(987, 8);
        displayer.writeLine(" (Padded int)");
        displayer.writeLong(1234567890123L);
        displayer.writeLine(" (A long)");
        displayer.writeFloat(3.14159f);
        displayer.writeLine(" (A float)");
        displayer.writeDouble(Math.PI, 15, 6);
        displayer.writeLine(" (Padded double)");
        displayer.writeBoolean(true);
        displayer.writeLine(" (A boolean)");
        displayer.writeChar('X');
        displayer.writeLine(" (A char)");
        displayer.writeByte((byte) 127);
        displayer.writeLine(" (A byte)");
        displayer.writeShort((short) 32000);
        displayer.writeLine(" (A short)");
        displayer.newLine();

        displayer.writeLine("--- Object Example ---");
        Object myObject = new Object() {
            @Override
            public String toString() {
                return "This is an anonymous Object!";
            }
        };
        displayer.writeObject(myObject);
        displayer.newLine();

        displayer.writeLine("End of display. Close this window to exit.");

    }
}
