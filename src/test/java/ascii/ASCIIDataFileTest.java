/*
 * Tests for ASCIIDataFile that write small text files into a temporary directory, open them by
 * path or through a file chooser, and check the values read, the colours of the text pane that
 * shows the file, how end of file is reported and which paths are refused. Each test sets speed 0
 * before reading, and windows are disposed after every test.
 */
package ascii;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.JFileChooser;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import support.Gui;

class ASCIIDataFileTest {

    @TempDir
    Path dir;

    @AfterEach
    void closeWindows() {
        Gui.disposeAll();
    }

    @Test
    void readsEveryTypeColoursWhatWasReadAndMarksEOF() throws Exception {
        // The tokens are read in order as string, int, double, boolean, short, long, float and
        // byte; TRUE in capitals still reads as true, and 9000000000 needs a long because it is
        // above the int range. After the line break and space, x and y are read one char at a
        // time.
        Path path = Files.writeString(dir.resolve("data.txt"), "word 42 3.5 TRUE 7 9000000000 2.5 -3\n xy");
        ASCIIDataFile file = new ASCIIDataFile(path.toString());
        file.setSpeed(0);
        JTextPane pane = Gui.showing(JTextPane.class);
        Gui.edt(() -> assertEquals(Color.BLACK, StyleConstants.getForeground(pane.getStyledDocument().getCharacterElement(0).getAttributes())));

        assertEquals("word", file.readString());
        assertEquals(42, file.readInt());
        assertEquals(3.5, file.readDouble());
        assertTrue(file.readBoolean());
        assertEquals(7, file.readShort());
        assertEquals(9000000000L, file.readLong());
        assertEquals(2.5f, file.readFloat());
        assertEquals(-3, file.readByte());
        assertEquals('x', file.readChar());
        assertEquals('y', file.readChar());
        // Reading the last character does not yet set end of file; only the failed read that
        // follows does, giving 0 for an int and then null, false and '\0' for the reads after it.
        assertFalse(file.isEOF());

        assertEquals(0, file.readInt());
        assertTrue(file.isEOF());
        assertNull(file.readString());
        assertFalse(file.readBoolean());
        assertEquals('\0', file.readChar());

        Gui.edt(() -> {
            // Text that has been read is expected in green, the pane's background light green at
            // end of file, and a ▦ mark after the last character.
            assertEquals(new Color(0, 128, 0), StyleConstants.getForeground(pane.getStyledDocument().getCharacterElement(0).getAttributes()));
            assertEquals(new Color(200, 255, 200), pane.getBackground());
            assertTrue(pane.getText().endsWith("xy▦"));
        });
    }

    @Test
    void demoFileHoldsTheFourByTwentySixBlockThatMainReads() throws Exception {
        // The file is read relative to the working directory; each line break is passed over,
        // since the readChar after a line's 26th character gives the next line's first character.
        List<String> lines = Files.readAllLines(Path.of("example_output.txt"));
        ASCIIDataFile file = new ASCIIDataFile("example_output.txt");
        file.setSpeed(0);
        assertEquals(4, lines.size());
        for (String line : lines) {
            assertEquals(26, line.length());
            for (char expected : line.toCharArray()) {
                assertEquals(expected, file.readChar());
            }
        }
        assertEquals('\0', file.readChar());
        assertTrue(file.isEOF());
    }

    @Test
    void pathsThatAreNotFilesAndACancelledChooserAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> new ASCIIDataFile(dir.toString()));
        assertThrows(IllegalArgumentException.class, () -> new ASCIIDataFile(dir.resolve("missing.txt").toString()));
        assertThrows(IllegalStateException.class, () -> openThroughChooser(JFileChooser::cancelSelection));
    }

    @Test
    void opensTheFilePickedInTheChooser() throws Throwable {
        File picked = Files.writeString(dir.resolve("picked.txt"), "hello").toFile();
        ASCIIDataFile file = openThroughChooser(chooser -> {
            chooser.setSelectedFile(picked);
            chooser.approveSelection();
        });
        file.setSpeed(0);
        assertEquals("hello", file.readString());
    }

    /**
     * Opens a file with the no-argument constructor and answers its chooser. The constructor runs on
     * the event thread, so the chooser's modal loop is running before the answer comes.
     */
    private static ASCIIDataFile openThroughChooser(Consumer<JFileChooser> answer) throws Throwable {
        CompletableFuture<ASCIIDataFile> opened = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            try {
                opened.complete(new ASCIIDataFile());
            } catch (RuntimeException e) {
                opened.completeExceptionally(e);
            }
        });
        JFileChooser chooser = Gui.showing(JFileChooser.class);
        Gui.edt(() -> answer.accept(chooser));
        try {
            // The ten-second limit turns a chooser that never closes into a failed test rather
            // than a hung one.
            return opened.get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Unwrapping the cause lets assertThrows see the IllegalStateException itself rather
            // than an ExecutionException.
            throw e.getCause();
        }
    }
}
