package material;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * A JButton in the primary colour. A circular button paints as a filled circle of its diameter
 * with its icon in the middle.
 */
public class MaterialButton extends JButton {

    /**
     * Where the icon stands on the button.
     */
    public enum IconPlacement {
        CENTRE
    }

    private boolean circular = false;
    private int circularDiameter = 40;

    public MaterialButton(String text) {
        super(text);
        setBackground(MaterialColors.PRIMARY_500);
        setForeground(Color.WHITE);
        setFocusPainted(false);
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
        // The circle is painted in paintComponent, so the look and feel paints no square behind it.
        setContentAreaFilled(!circular);
        setBorderPainted(!circular);
        revalidate();
        repaint();
    }

    public void setCircularDiameter(int diameter) {
        circularDiameter = diameter;
        revalidate();
        repaint();
    }

    public void setIconPlacement(IconPlacement placement) {
        // CENTRE: the icon stands in the middle, with any text on top of it.
        setHorizontalTextPosition(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.CENTER);
    }

    @Override
    public Dimension getPreferredSize() {
        return circular ? new Dimension(circularDiameter, circularDiameter) : super.getPreferredSize();
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (!circular) {
            super.paintComponent(g);
            return;
        }
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color fill = isEnabled() ? getBackground() : Color.LIGHT_GRAY;
        g2d.setColor(getModel().isPressed() ? fill.darker() : fill);
        int d = Math.min(circularDiameter, Math.min(getWidth(), getHeight()));
        int left = (getWidth() - d) / 2;
        int top = (getHeight() - d) / 2;
        g2d.fillOval(left, top, d, d);
        Icon icon = getIcon();
        if (icon != null) {
            icon.paintIcon(this, g2d, (getWidth() - icon.getIconWidth()) / 2, (getHeight() - icon.getIconHeight()) / 2);
        }
        g2d.dispose();
    }
}
