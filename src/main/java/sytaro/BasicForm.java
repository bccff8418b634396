package sytaro;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.text.Format;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import brock.Picture;
import material.MaterialButton;
import material.MaterialColors;
import material.MaterialTextArea;
import material.MaterialTextField;

/**
 * A window of named fields, each shown with its label at the pixel position given, above a row of
 * buttons. A program fills in and reads the fields by name, and waits for the user to click a
 * button with waitForButtonClick().
 */
public class BasicForm extends JFrame {

    private final JPanel fieldPanel = new JPanel(null);
    private final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 0));
    private final Map<String, JComponent> fields = new HashMap<>();
    /**
     * A click is handed over only while waitForButtonClick waits; other clicks are not kept.
     */
    private final SynchronousQueue<Integer> clicks = new SynchronousQueue<>();

    public BasicForm() {
        super("BasicForm");
        // A program waiting for a click would never end on its own, so closing the form ends it.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        ((JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().setBackground(MaterialColors.BACKGROUND_DEFAULT);
        fieldPanel.setOpaque(false);
        buttonPanel.setOpaque(false);
        add(fieldPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    public void addTextBox(String name, String label, int columns, int x, int y) {
        MaterialTextField box = new MaterialTextField(label);
        box.setColumns(columns);
        place(name, box, x, y);
    }

    public void addTextBoxFormatted(String name, String label, int columns, Format format, int x, int y) {
        JFormattedTextField box = new JFormattedTextField(format);
        box.setColumns(columns);
        place(name, labelled(box, label), x, y);
    }

    public void addTextArea(String name, String label, int rows, int columns, int x, int y) {
        MaterialTextArea area = new MaterialTextArea(rows, columns);
        area.setLabel(label);
        place(name, area, x, y);
    }

    /**
     * Adds one radio button per option, in a column when vertical and in a row otherwise; at most
     * one of them is selected.
     */
    public void addRadioButtons(String name, String label, boolean vertical, int x, int y, String... options) {
        JPanel group = new JPanel();
        group.setOpaque(false);
        group.setLayout(new BoxLayout(group, vertical ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));
        ButtonGroup buttons = new ButtonGroup();
        for (String option : options) {
            JRadioButton button = new JRadioButton(option);
            button.setOpaque(false);
            buttons.add(button);
            group.add(button);
        }
        place(name, labelled(group, label), x, y);
    }

    /**
     * Adds an area of width x height pixels, inside its label, in which placePicture shows a picture.
     */
    public void addCanvas(String name, String label, int x, int y, int width, int height) {
        JPanel canvas = labelled(new JPanel(new BorderLayout()), label);
        canvas.setOpaque(false);
        Insets insets = canvas.getInsets();
        canvas.setPreferredSize(new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom));
        place(name, canvas, x, y);
    }

    public void placePicture(String name, Picture picture) {
        JComponent canvas = field(name);
        if (canvas != null) {
            canvas.removeAll();
            canvas.add(picture, BorderLayout.CENTER);
            canvas.revalidate();
            canvas.repaint();
        }
    }

    /**
     * Adds a button to the row of buttons; its index for waitForButtonClick follows the order of the
     * calls, starting at 0.
     */
    public void addButton(String text) {
        MaterialButton button = new MaterialButton(text);
        int index = buttonPanel.getComponentCount();
        button.addActionListener(e -> clicks.offer(index));
        buttonPanel.add(button);
    }

    /**
     * Shows the form if it is not shown yet, then waits until the user clicks a button.
     *
     * @return the index of the button clicked, or -1 if the waiting thread is interrupted
     */
    public int waitForButtonClick() {
        if (!isVisible()) {
            Dimension size = new Dimension();
            for (Component c : fieldPanel.getComponents()) {
                size.width = Math.max(size.width, c.getX() + c.getWidth());
                size.height = Math.max(size.height, c.getY() + c.getHeight() + 10);
            }
            fieldPanel.setPreferredSize(size);
            pack();
            setLocationRelativeTo(null);
            setVisible(true);
        }
        try {
            return clicks.take();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    /**
     * Puts text into a text box or text area. A formatted box takes it in as its value if it parses.
     */
    public void writeString(String name, String text) {
        JComponent field = field(name);
        if (field instanceof JTextComponent box) {
            box.setText(text);
            if (box instanceof JFormattedTextField formatted) {
                commit(formatted);
            }
        }
    }

    /**
     * Puts a number into a field; a formatted box takes it as its value and shows it formatted.
     */
    public void writeInt(String name, int value) {
        if (fields.get(name) instanceof JFormattedTextField formatted) {
            formatted.setValue(value);
        } else {
            writeString(name, String.valueOf(value));
        }
    }

    /**
     * @return the text of a text box, formatted box or text area, the selected option of a radio
     * group, or null if no option is selected or no field has the name
     */
    public String readString(String name) {
        JComponent field = field(name);
        if (field instanceof JTextComponent box) {
            return box.getText();
        }
        if (field != null) {
            for (Component c : field.getComponents()) {
                if (c instanceof JRadioButton button && button.isSelected()) {
                    return button.getText();
                }
            }
        }
        return null;
    }

    /**
     * Takes in what the user typed in a formatted box; text that does not parse leaves the last
     * good value.
     *
     * @return the box's value, or null if no formatted box has the name
     */
    public Object readFormatted(String name) {
        if (field(name) instanceof JFormattedTextField formatted) {
            commit(formatted);
            return formatted.getValue();
        }
        return null;
    }

    private void place(String name, JComponent field, int x, int y) {
        field.setLocation(x, y);
        Dimension size = field.getPreferredSize();
        // A label longer than the field still shows whole. The title stands 3 pixels further in on
        // each side than TitledBorder.getMinimumSize counts.
        size.width = Math.max(size.width, ((TitledBorder) field.getBorder()).getMinimumSize(field).width + 6);
        field.setSize(size);
        fieldPanel.add(field);
        fields.put(name, field);
    }

    private JComponent field(String name) {
        JComponent field = fields.get(name);
        if (field == null) {
            System.err.println("BasicForm: no field named \"" + name + "\"");
        }
        return field;
    }

    private static <T extends JComponent> T labelled(T component, String label) {
        component.setBorder(MaterialTextField.titled(component.getBorder(), label));
        return component;
    }

    private static void commit(JFormattedTextField box) {
        try {
            box.commitEdit();
        } catch (ParseException e) {
            // The box keeps its last good value.
        }
    }
}
