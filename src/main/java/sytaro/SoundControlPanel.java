package sytaro;

import brock.Sample;
import brock.Sound;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Path2D;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import material.MaterialButton;

import utilities.IconGenerator;

/**
 * Represents a custom sound control panel designed to fit within the form.
 * This panel uses the javax.sound.sampled.Clip API for actual playback
 * and features a reset button and a circular button that toggles between "play" and "pause" icons.
 */
public class SoundControlPanel extends JPanel {
    private final String name;
    private final Sound sound; // Your custom Sound object
    private final int graphWidth;
    private final int graphHeight;

    private Clip audioClip; // The javax.sound.sampled.Clip object for playback

    /**
     * Enum to represent the explicit playback state of the sound.
     */
    private enum PlaybackState {
        STOPPED,
        PLAYING,
        PAUSED,
        TRANSITIONING // Used for button disabling during state changes
    }

    /**
     * Kept in frames. It is the resume point after a pause and the playhead position the graph
     * draws.
     */
    private int playbackPosition = 0; // Current playback position in frames
    private Timer animationTimer; // To update the graph and button icon during playback

    private MaterialButton playPauseButton; // Single button for play/pause
    private MaterialButton resetButton; // Button for reset functionality
    private SoundGraphPanel graphPanel; // Custom panel for the sound graph

    private final int ICON_SIZE = 24; // Standard icon size for buttons

    // Flag to indicate if we are intentionally stopping the clip (e.g., manual stop/pause)
    private volatile boolean isManuallyStopping = false; // volatile for potential cross-thread visibility
    // Flag to track the current intended playback state
    private volatile PlaybackState currentPlaybackState = PlaybackState.STOPPED;


    /**
     * Constructor for the SoundControlPanel using MaterialButton.
     * @param name The name of the sound (used for the form field key).
     * @param labelText The text to display as a label for this sound control panel.
     * @param s The Sound object to control.
     * @param width The desired width of the sound graph.
     * @param graphHeight The desired height of the sound graph.
     */
    public SoundControlPanel(String name, String labelText, Sound s, int width, int graphHeight) {
        super();
        this.name = name;
        this.sound = s; // Use the passed Sound object
        this.graphWidth = width;
        this.graphHeight = graphHeight;

        // Set a simple BoxLayout for vertical arrangement
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setOpaque(false); // Keep the panel transparent

        // Panel Label (optional, but good for context)
        JLabel label = new JLabel(labelText);
        label.setAlignmentX(Component.CENTER_ALIGNMENT); // Center horizontally
        add(label);
        add(Box.createRigidArea(new Dimension(0, 5))); // Small rigid space

        // Graph Panel
        graphPanel = new SoundGraphPanel();
        graphPanel.setPreferredSize(new Dimension(width, graphHeight));
        graphPanel.setMaximumSize(new Dimension(width, graphHeight));
        graphPanel.setMinimumSize(new Dimension(width, graphHeight));
        graphPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        graphPanel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        add(graphPanel);
        add(Box.createRigidArea(new Dimension(0, 5))); // Small rigid space

        // Button Panel (for Reset and Play/Pause buttons side-by-side)
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0)); // Center alignment, 10px horizontal gap
        buttonPanel.setOpaque(false); // Keep transparent

        // Play/Pause Button
        playPauseButton = new MaterialButton("");
        playPauseButton.setCircular(true);
        playPauseButton.setCircularDiameter(32);
        playPauseButton.setIconPlacement(MaterialButton.IconPlacement.CENTRE);

        // Reset Button
        resetButton = new MaterialButton("");
        resetButton.setCircular(true);
        resetButton.setCircularDiameter(32);
        resetButton.setIconPlacement(MaterialButton.IconPlacement.CENTRE);

        resetButton.setIcon(IconGenerator.getResetIcon(ICON_SIZE)); // Initial reset icon

        // Add buttons to the new buttonPanel
        buttonPanel.add(resetButton);
        buttonPanel.add(playPauseButton);

        add(buttonPanel); // Add the buttonPanel to the main panel

        // Initialize the clip and animation timer
        initAudioClip();

        // Animation timer to update the playhead on the graph during playback
        animationTimer = new Timer(20, new ActionListener() { // Update every 20ms (50 FPS)
            @Override
            public void actionPerformed(ActionEvent e) {
                // Once the clip stops for any reason, the timer stops itself, so a natural end
                // needs no other call to halt it.
                if (audioClip != null && audioClip.isRunning()) {
                    playbackPosition = audioClip.getFramePosition();
                    graphPanel.repaint(); // Repaint the graph
                } else {
                    // If the clip stopped (manually, unmanually, or LineEvent),
                    // ensure the timer is stopped.
                    animationTimer.stop();
                    graphPanel.repaint(); // Repaint to show stopped state, possibly reset playhead
                }
            }
        });

        // Listen for button clicks
        playPauseButton.addActionListener(e -> togglePlayPause());
        resetButton.addActionListener(e -> resetSound());
    }

    /**
     * Initializes or re-initializes the audio clip with the sound's data.
     * This is crucial for loading new sounds or refreshing the clip.
     */
    private void initAudioClip() {
        // Close previous clip if it exists
        if (audioClip != null && audioClip.isOpen()) {
            // The old line is released before a new clip is opened for the same sound.
            audioClip.close();
        }

        // Attempt to create a new clip from your custom Sound object
        if (sound != null && sound.getAudioBytes() != null && sound.getAudioBytes().length > 0 && sound.getAudioFormat() != null) {
            try {
                AudioInputStream ais = new AudioInputStream(new ByteArrayInputStream(sound.getAudioBytes()),
                        sound.getAudioFormat(), sound.getAudioBytes().length / sound.getAudioFormat().getFrameSize());
                audioClip = AudioSystem.getClip();
                audioClip.open(ais);

                // Add a LineEvent listener to handle playback events
                audioClip.addLineListener(event -> {
                    // UI updates are scheduled via SwingUtilities.invokeLater
                    // so that all Swing component interactions and state modifications
                    // happen on the Event Dispatch Thread (EDT).
                    if (event.getType() == LineEvent.Type.STOP) {
                        SwingUtilities.invokeLater(() -> { // Ensure UI updates happen on EDT
                            // STOP fires both at the natural end and after stop(); the flag tells
                            // them apart. A natural end rewinds to 0 and goes STOPPED, while a
                            // manual stop keeps the position and goes PAUSED.
                            if (!isManuallyStopping) {
                                // Played to end naturally or due to an issue
                                playbackPosition = 0; // Reset playhead to beginning
                                currentPlaybackState = PlaybackState.STOPPED;
                            } else {
                                // Manually stopped (pause or switching sound)
                                // Keep playbackPosition as is for pause
                                currentPlaybackState = PlaybackState.PAUSED; // If manually stopped, assume paused state unless resetSound handles it
                            }
                            // Cleared here so that a later natural end is not taken for a pause.
                            isManuallyStopping = false; // Reset flag after processing LineEvent
                            // State is now PAUSED or STOPPED, so stopPlay re-enables the button;
                            // this is what ends TRANSITIONING after a pause.
                            stopPlay(); // Call stopPlay after state updates are done on EDT
                        });
                    }
                });

                audioClip.setFramePosition(0);
                playbackPosition = 0; // Ensure position is reset for the new clip

            } catch (LineUnavailableException | IOException e) {
                System.err.println("Error initializing audio clip for '" + name + "': " + e.getMessage());
                audioClip = null;
            }
        } else {
            // With a null clip, play shows a warning dialog and reset does nothing.
            audioClip = null; // No sound or invalid data, ensure clip is null
        }
        // Any re-initialisation discards the previous state; playbackPosition is only rewound when
        // a clip was opened.
        currentPlaybackState = PlaybackState.STOPPED; // Update state when initializing/re-initializing
        updatePlayPauseButtonIcon(); // Ensure initial button state is correct
    }

    /**
     * Releases the audio line when the panel leaves the form or the form is disposed.
     */
    @Override
    public void removeNotify() {
        if (audioClip != null) {
            audioClip.close();
        }
        super.removeNotify();
    }

    /**
     * Opens the clip again when the panel is shown after its line was released.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        if (audioClip != null && !audioClip.isOpen()) {
            initAudioClip();
        }
    }

    /**
     * Toggles between play and pause states.
     */
    private void togglePlayPause() {
        if (audioClip == null) {
            JOptionPane.showMessageDialog(this, "Sound not loaded or ready to play.", "Playback Error", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Prevent rapid clicks during state transitions
        if (currentPlaybackState == PlaybackState.TRANSITIONING) {
            // If already transitioning, ignore the new click
            return;
        }

        // Further clicks are ignored until the STOP handler (pause) or the PLAYING assignment
        // below (play) leaves this state.
        currentPlaybackState = PlaybackState.TRANSITIONING;
        playPauseButton.setEnabled(false); // Disable button during transition

        if (audioClip.isRunning()) { // If currently playing, pause it
            isManuallyStopping = true;
            // Taken before stop() so that resuming continues from this frame.
            playbackPosition = audioClip.getFramePosition();
            audioClip.stop(); // This will trigger a LineEvent.STOP, which calls stopPlay() and updates state
        } else { // If currently stopped/paused, play it
            // Set frame position to current playbackPosition before starting
            if (playbackPosition >= audioClip.getFrameLength()) {
                // If it was at the end, reset to start before playing
                audioClip.setFramePosition(0);
                // A position at or past the end would play nothing, so playback restarts from the
                // first frame.
                playbackPosition = 0;
            } else {
                audioClip.setFramePosition(playbackPosition);
            }
            // Discards queued data so that playback begins at the frame just set.
            audioClip.flush(); // Flushes the audio line buffer, then starts playing
            audioClip.start();
            // The timer stops itself when the clip is no longer running.
            animationTimer.start(); // Start updating the graph
            currentPlaybackState = PlaybackState.PLAYING;
            updatePlayPauseButtonIcon(); // Update icon for playing state


            // Re-enable the button after a short delay to allow state to settle
            Timer enableButtonTimer = new Timer(200, new ActionListener() { // 200ms delay
                @Override
                public void actionPerformed(ActionEvent e) {
                    playPauseButton.setEnabled(true);
                    ((Timer)e.getSource()).stop(); // Stop this one-shot timer
                }
            });
            // Starting playback produces no STOP event, so this one-shot 200 ms timer is what
            // re-enables the button on the play path.
            enableButtonTimer.setRepeats(false);
            enableButtonTimer.start();
        }
    }

    /**
     * Resets the sound playback to the beginning.
     */
    private void resetSound() {
        if (audioClip == null) {
            return;
        }

        // Prevent rapid clicks during state transitions
        if (currentPlaybackState == PlaybackState.TRANSITIONING) {
            return;
        }

        currentPlaybackState = PlaybackState.TRANSITIONING;
        playPauseButton.setEnabled(false); // Disable button during transition

        // If stop() raises a STOP event, its handler runs on the EDT after this method returns and
        // sees the flag already cleared. It then also lands on STOPPED at frame 0, which matches
        // the reset.
        isManuallyStopping = true;
        audioClip.stop(); // Stop the clip
        audioClip.setFramePosition(0); // Set to beginning
        audioClip.flush(); // Flush the buffer to ensure it's clear
        playbackPosition = 0; // Reset visual playhead
        isManuallyStopping = false; // Clear flag after reset

        // Explicitly update UI state after reset
        currentPlaybackState = PlaybackState.STOPPED; // Ensure state is STOPPED
        // With the state STOPPED, this re-enables the button and stops the playhead timer.
        stopPlay(); // Call stopPlay to update icons and stop timer, and re-enable button
    }


    /**
     * Helper to stop animation and reset button UI.
     */
    private void stopPlay() {
        if (animationTimer.isRunning()) {
            animationTimer.stop();
        }
        graphPanel.repaint(); // Ensure the graph is updated
        updatePlayPauseButtonIcon(); // Update icon when paused/stopped
        // Only enable button if it wasn't manually disabled for transition
        if (currentPlaybackState == PlaybackState.PAUSED || currentPlaybackState == PlaybackState.STOPPED) {
            playPauseButton.setEnabled(true);
        }
    }

    /**
     * Updates the icon of the single play/pause button.
     */
    private void updatePlayPauseButtonIcon() {
        if (currentPlaybackState == PlaybackState.PLAYING) { // If playing, show pause icon
            playPauseButton.setIcon(IconGenerator.getPauseIcon(ICON_SIZE));
        } else { // If paused or stopped, show play icon
            playPauseButton.setIcon(IconGenerator.getPlayIcon(ICON_SIZE));
        }
    }

    /**
     * Inner class to draw the sound waveform graph.
     */
    private class SoundGraphPanel extends JPanel {

        public SoundGraphPanel() {
            setBackground(Color.WHITE);
            setOpaque(true); // Opaque for explicit background color
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Drawing goes to a copy so that hints and clip don't leak into the caller's Graphics;
            // it is disposed on every return path.
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            int width = getWidth();
            int height = getHeight();

            // Without samples there is nothing to scale, so only a message is drawn.
            if (sound == null || sound.getAudioBytes() == null || sound.getNumberOfSamples() == 0) {
                g2d.setColor(Color.RED);
                g2d.drawString("No sound data", 10, height / 2);
                g2d.dispose();
                return;
            }

            // Define drawing area boundaries
            int drawingAreaWidth = width;
            int drawingAreaHeight = height;
            int originX = 0;
            int originY = drawingAreaHeight / 2; // Center of the drawing area

            // Saved so that the clip can be restored on each exit after it is narrowed below.
            Shape originalClip = g2d.getClip();
            g2d.clip(new Rectangle(originX, 0, drawingAreaWidth, drawingAreaHeight));

            // Draw horizontal axis (center line)
            g2d.setColor(Color.GRAY);
            g2d.drawLine(originX, originY, originX + drawingAreaWidth, originY);

            // Draw waveform (fill the waveform with color)
            g2d.setColor(new Color(65, 105, 225)); // Blue color for waveform
            g2d.setStroke(new BasicStroke(1)); // Thin stroke

            long totalSamples = sound.getNumberOfSamples();
            if (totalSamples <= 0) {
                g2d.setClip(originalClip);
                g2d.dispose();
                return; // No samples to draw
            }

            Path2D.Double filledWaveform = new Path2D.Double();
            boolean firstPoint = true;

            // For example, 1000 samples over 400 pixels gives 2.5, so column 0 covers samples 0-1
            // and column 1 covers samples 2-4.
            double samplesPerPixel = (double) totalSamples / drawingAreaWidth;

            // Draw positive peaks (top half)
            for (int i = 0; i < drawingAreaWidth; i++) {
                long currentPixelSampleStart = (long) (i * samplesPerPixel);
                long currentPixelSampleEnd = (long) ((i + 1) * samplesPerPixel);
                currentPixelSampleEnd = Math.min(currentPixelSampleEnd, totalSamples); // Prevent going out of bounds

                // With fewer samples than pixels (e.g. 0.5 per pixel), a column can get an empty
                // range. It is widened to one sample, so each sample then spans two columns.
                if (currentPixelSampleStart >= currentPixelSampleEnd) {
                    if (currentPixelSampleStart >= totalSamples) continue;
                    currentPixelSampleEnd = currentPixelSampleStart + 1; // Ensure at least one sample
                }

                double maxAmpForPixel = -Double.MAX_VALUE;
                double minAmpForPixel = Double.MAX_VALUE;
                boolean foundSampleInColumn = false;

                for (long sIdx = currentPixelSampleStart; sIdx < currentPixelSampleEnd; sIdx++) {
                    if (sIdx >= totalSamples) break;
                    try {
                        Sample sample = sound.getSample((int) sIdx);
                        if (sample != null) {
                            maxAmpForPixel = Math.max(maxAmpForPixel, sample.getAmp());
                            minAmpForPixel = Math.min(minAmpForPixel, sample.getAmp());
                            foundSampleInColumn = true;
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        System.err.println("Warning: AIOOBE in SoundGraphPanel for index " + sIdx);
                    }
                }

                if (foundSampleInColumn) {
                    // Amplitude 1.0 maps to the top and -1.0 to the bottom. With a height of 100,
                    // 0.5 gives 50 - 25 = 25. Values beyond that range are flattened at the edges
                    // by the clamp below.
                    int yMaxPixel = originY - (int) (maxAmpForPixel * (drawingAreaHeight / 2.0));
                    int yMinPixel = originY - (int) (minAmpForPixel * (drawingAreaHeight / 2.0));

                    yMaxPixel = Math.max(0, Math.min(drawingAreaHeight, yMaxPixel));
                    yMinPixel = Math.max(0, Math.min(drawingAreaHeight, yMinPixel));

                    if (firstPoint) {
                        filledWaveform.moveTo(originX + i, yMaxPixel);
                        firstPoint = false;
                    } else {
                        filledWaveform.lineTo(originX + i, yMaxPixel);
                    }
                }
            }

            // Draw negative peaks (bottom half), going backward to close the path
            if (!firstPoint) { // Only if we drew some points above to connect from
                // The minimum envelope is traced right to left, so the path runs along the top and
                // back along the bottom and closes as one outline.
                for (int i = drawingAreaWidth - 1; i >= 0; i--) {
                    long currentPixelSampleStart = (long) (i * samplesPerPixel);
                    long currentPixelSampleEnd = (long) ((i + 1) * samplesPerPixel);
                    currentPixelSampleEnd = Math.min(currentPixelSampleEnd, totalSamples);

                    if (currentPixelSampleStart >= currentPixelSampleEnd) {
                        if (currentPixelSampleStart >= totalSamples) continue;
                        currentPixelSampleEnd = currentPixelSampleStart + 1;
                    }

                    double minAmpForPixel = Double.MAX_VALUE;
                    boolean foundSampleInColumn = false;

                    for (long sIdx = currentPixelSampleStart; sIdx < currentPixelSampleEnd; sIdx++) {
                        if (sIdx >= totalSamples) break;
                        try {
                            Sample sample = sound.getSample((int) sIdx);
                            if (sample != null) {
                                minAmpForPixel = Math.min(minAmpForPixel, sample.getAmp());
                                foundSampleInColumn = true;
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            System.err.println("Warning: AIOOBE in SoundGraphPanel for index " + sIdx);
                        }
                    }
                    if (foundSampleInColumn) {
                        int yMinPixel = originY - (int) (minAmpForPixel * (drawingAreaHeight / 2.0));
                        yMinPixel = Math.max(0, Math.min(drawingAreaHeight, yMinPixel));
                        filledWaveform.lineTo(originX + i, yMinPixel);
                    }
                }
                filledWaveform.closePath();
                g2d.fill(filledWaveform);
            }

            // Draw playhead
            // Check if audioClip is open and playback position is valid
            if (audioClip != null && audioClip.isOpen() && playbackPosition >= 0 && totalSamples > 0) {
                g2d.setColor(Color.RED);
                // For example, frame 22,050 of 44,100 at a width of 400 places the line at x =
                // 200.
                int lineX = originX + (int) ((double) playbackPosition / totalSamples * drawingAreaWidth);
                if (lineX >= originX && lineX <= originX + drawingAreaWidth) {
                    g2d.drawLine(lineX, 0, lineX, drawingAreaHeight);
                }
            }

            g2d.setClip(originalClip);
            g2d.dispose();
        }
    }

}
