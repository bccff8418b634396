package material;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * A JTextField that shows its label as the title of its border.
 */
public class MaterialTextField extends JTextField {

    private final String label;

    public MaterialTextField(String label) {
        this.label = label;
        setBorder(getBorder());
    }

    /**
     * The label is kept on any border that a caller sets, so it stays on screen.
     */
    @Override
    public void setBorder(Border border) {
        super.setBorder(label == null ? border : titled(border, label));
    }

    /**
     * @return border with label as its title, in the primary colour; a null border gives the look
     * and feel's default line
     */
    public static Border titled(Border border, String label) {
        TitledBorder titled = BorderFactory.createTitledBorder(border, label);
        titled.setTitleColor(MaterialColors.PRIMARY_500);
        return titled;
    }
}
