package examples;

import brock.Sound;
import javax.swing.JFrame;
import sytaro.SoundControlPanel;

/**
 * Shows the waveform of a WAV file with play/pause and reset buttons, as a form would.
 * Start it with the file's name: java examples.SoundExample some.wav
 */
public class SoundExample {
   public static void main(String[] args) {
      Sound s = new Sound(args[0]);
      JFrame frame = new JFrame("SoundExample");
      frame.add(new SoundControlPanel("sound", args[0], s, 400, 120));
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.pack();
      frame.setLocationRelativeTo(null);
      frame.setVisible(true);
   }
}
