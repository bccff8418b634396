/*
 * Writes small mono 16-bit WAV files to a temporary folder and checks loading, playback controls
 * and the waveform graph. A sound is either opened by the sound example or put in a panel in a new
 * frame on the event thread. Reset and play are the first two children of the buttons' container.
 * Icons are compared by painting them into pixel arrays.
 */
package sytaro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Path;
import java.util.Arrays;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import brock.Sound;
import examples.SoundExample;
import support.Gui;
import utilities.IconGenerator;

class SoundControlPanelTest {

    @TempDir
    Path dir;

    @AfterEach
    void closeWindows() {
        Gui.disposeAll();
    }

    @Test
    void playsTheLoadedWavAndResetsToTheStart() throws Exception {
        // Even frames are 16384 and odd ones -32768, which read back as amplitudes 0.5 and -1.0.
        String path = wav(16000, i -> (short) (i % 2 == 0 ? 16384 : -32768));
        Sound sound = new Sound(path);
        assertEquals(16000, sound.getNumberOfSamples());
        assertEquals(0.5, sound.getSample(0).getAmp());
        assertEquals(-1.0, sound.getSample(1).getAmp());
        IllegalArgumentException missing = assertThrows(IllegalArgumentException.class, () -> new Sound("no-such.wav"));
        assertTrue(missing.getMessage().contains("no-such.wav"));

        SoundExample.main(new String[] {path});
        SoundControlPanel panel = Gui.showing(SoundControlPanel.class);
        // Reset is the first child of the buttons' container and play is the second.
        JButton reset = (JButton) Gui.find(panel, JButton.class).getParent().getComponent(0);
        JButton play = (JButton) reset.getParent().getComponent(1);
        assertIcon(IconGenerator.getPlayIcon(24), play.getIcon());

        Gui.edt(play::doClick);
        Gui.edt(() -> assertIcon(IconGenerator.getPauseIcon(24), play.getIcon()));
        // The stand-in device plays at once, so the sound ends and the play icon comes back.
        Gui.waitFor(() -> play.isEnabled() && Arrays.equals(pixels(IconGenerator.getPlayIcon(24)), pixels(play.getIcon())));

        Gui.edt(play::doClick);
        // A second play click followed by reset must leave the play icon showing with play
        // enabled.
        Gui.edt(reset::doClick);
        Gui.edt(() -> {
            assertIcon(IconGenerator.getPlayIcon(24), play.getIcon());
            assertTrue(play.isEnabled());
        });
    }

    @Test
    void aColumnOfNegativeSamplesIsDrawnFromItsHighestSampleNotFromTheCentre() throws Exception {
        // The samples -8192 and -24576 read as amplitudes -0.25 and -0.75.
        SoundControlPanel panel = show(new Sound(wav(800, i -> (short) (i % 2 == 0 ? -8192 : -24576))));
        BufferedImage graph = Gui.paint(panel.getComponent(2));
        // Two samples a column at height 100: -0.25 and -0.75 span rows 62 to 87 below the centre, 50.
        assertEquals(Color.WHITE.getRGB(), graph.getRGB(200, 56));
        // Row 75 lies inside the span and is painted in the graph's fill colour.
        assertEquals(new Color(65, 105, 225).getRGB(), graph.getRGB(200, 75));
    }

    @Test
    void aSoundWithNoFramesShowsNoDataAndPlayWarns() throws Exception {
        SoundControlPanel panel = show(new Sound(wav(0, i -> (short) 0)));
        assertTrue(Arrays.stream(pixels(Gui.paint(panel.getComponent(2)))).anyMatch(rgb -> rgb == Color.RED.getRGB()));

        JButton play = (JButton) Gui.find(panel, JButton.class).getParent().getComponent(1);
        // This uses invokeLater, not Gui.edt, because the warning dialog is modal and waiting for
        // the click would block until the dialog closed.
        SwingUtilities.invokeLater(play::doClick);
        JOptionPane warning = Gui.showing(JOptionPane.class);
        assertEquals(JOptionPane.WARNING_MESSAGE, warning.getMessageType());
        // Disposing the dialog's window ends the modal click.
        Gui.edt(() -> SwingUtilities.getWindowAncestor(warning).dispose());
    }

    /**
     * Gives the 16-bit sample for a frame index.
     */
    private interface SampleValues {
        short at(int frame);
    }

    /**
     * Writes a mono 16-bit WAV file of the given frames.
     */
    private String wav(int frames, SampleValues values) throws Exception {
        // Two bytes a frame, little-endian to match the format below.
        ByteBuffer bytes = ByteBuffer.allocate(frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            bytes.putShort(values.at(i));
        }
        // 8000 frames a second, 16 bits, one channel, signed, little-endian, so 16000 frames last
        // two seconds.
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        File file = dir.resolve("sound.wav").toFile();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(bytes.array()), format, frames),
                AudioFileFormat.Type.WAVE, file);
        return file.getPath();
    }

    private static SoundControlPanel show(Sound sound) {
        // A one-element array lets the lambda run on the event thread hand back the panel.
        SoundControlPanel[] panel = new SoundControlPanel[1];
        Gui.edt(() -> {
            panel[0] = new SoundControlPanel("sound", "Sound", sound, 400, 100);
            JFrame frame = new JFrame();
            frame.add(panel[0]);
            frame.pack();
            frame.setVisible(true);
        });
        return panel[0];
    }

    private static void assertIcon(Icon expected, Icon actual) {
        assertArrayEquals(pixels(expected), pixels(actual));
    }

    private static int[] pixels(Icon icon) {
        // Painting into an ARGB image turns any icon into pixels that can be compared.
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        return pixels(image);
    }

    private static int[] pixels(BufferedImage image) {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }
}
