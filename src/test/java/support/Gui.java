package support;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/**
 * Finds components in the windows on screen and waits for the event thread, for tests that work a
 * program's windows as a user would.
 */
public final class Gui {

    private Gui() {
    }

    /**
     * Runs r on the event thread and waits for it, so that all that was queued before has run.
     */
    public static void edt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * @return the first component of the type in root's tree, or null
     */
    public static <T> T find(Component root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof Container container) {
            for (Component child : container.getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits up to ten seconds for a showing window that holds a component of the type.
     */
    public static <T> T showing(Class<T> type) {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; pause()) {
            for (Window w : Window.getWindows()) {
                T found = w.isShowing() ? find(w, type) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return fail("no window shows a " + type.getSimpleName());
    }

    public static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); pause()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in ten seconds");
            }
        }
    }

    /**
     * @return what c shows on the screen, once the repaints queued so far have run
     */
    public static BufferedImage screen(Component c) {
        edt(() -> { });
        Toolkit.getDefaultToolkit().sync();
        try {
            return new Robot().createScreenCapture(new Rectangle(c.getLocationOnScreen(), c.getSize()));
        } catch (AWTException e) {
            throw new AssertionError(e);
        }
    }

    public static void disposeAll() {
        edt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    private static void pause() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
