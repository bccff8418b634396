package material;

import java.awt.Color;

/**
 * The Material Design colours shared by the material components.
 */
public final class MaterialColors {

    public static final Color PRIMARY_500 = new Color(0x21, 0x96, 0xF3); // blue 500
    public static final Color BACKGROUND_DEFAULT = new Color(0xFA, 0xFA, 0xFA); // grey 50
    public static final Color BORDER_DEFAULT = new Color(0xE0, 0xE0, 0xE0); // grey 300

    private MaterialColors() {
    }
}
