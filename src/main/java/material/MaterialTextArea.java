package material;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JViewport;

/**
 * A JTextArea that shows its label, once set, as the title of its border or of its scroll pane's.
 */
public class MaterialTextArea extends JTextArea {

    public MaterialTextArea(int rows, int cols) {
        super(rows, cols);
    }

    /**
     * In a scroll pane the label goes on the pane, so that it stays in view while the text scrolls.
     */
    public void setLabel(String label) {
        JComponent labelled = getParent() instanceof JViewport viewport ? (JComponent) viewport.getParent() : this;
        labelled.setBorder(MaterialTextField.titled(null, label));
    }
}
