package support;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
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
     * Runs change and tells whether it asked the screen to repaint root or a part of it, which is
     * what puts a change on screen.
     */
    public static boolean repaints(Component root, Runnable change) {
        Set<Component> asked = ConcurrentHashMap.newKeySet();
        RepaintManager usual = RepaintManager.currentManager(root);
        RepaintManager.setCurrentManager(new RepaintManager() {
            @Override
            public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                asked.add(c);
                super.addDirtyRegion(c, x, y, w, h);
            }
        });
        try {
            change.run();
        } finally {
            RepaintManager.setCurrentManager(usual);
        }
        return asked.stream().anyMatch(c -> c == root || SwingUtilities.isDescendingFrom(c, root));
    }

    /**
     * @return what c paints, painted off screen on the event thread
     */
    public static BufferedImage paint(Component c) {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        edt(() -> {
            Graphics2D g = image.createGraphics();
            c.paint(g);
            g.dispose();
        });
        return image;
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
