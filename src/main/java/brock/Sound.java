package brock;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/*
 * A sound loaded from a WAV file and held as 16-bit signed little-endian PCM.
 */
public class Sound {

   private final AudioFormat format;
   private final byte[] audioBytes;

   /**
    * @param fileName the WAV file to load
    * @throws IllegalArgumentException naming the file if it is missing or can't be read as sound
    */
   public Sound(String fileName) {
      try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(fileName))) {
         AudioFormat source = in.getFormat();
         format = new AudioFormat(source.getSampleRate(), 16, source.getChannels(), true, false);
         try (AudioInputStream pcm = AudioSystem.getAudioInputStream(format, in)) {
            audioBytes = pcm.readAllBytes();
         }
      } catch (IOException | UnsupportedAudioFileException | IllegalArgumentException e) {
         throw new IllegalArgumentException("Cannot load sound file " + fileName + ": " + e.getMessage(), e);
      }
   }

   public byte[] getAudioBytes() {
      return audioBytes;
   }

   public AudioFormat getAudioFormat() {
      return format;
   }

   /**
    * @return the number of frames; a frame holds one sample of each channel
    */
   public int getNumberOfSamples() {
      return audioBytes.length / format.getFrameSize();
   }

   /**
    * @return the sample of the first channel in frame i
    */
   public Sample getSample(int i) {
      int at = i * format.getFrameSize();
      int value = (audioBytes[at + 1] << 8) | (audioBytes[at] & 0xFF);
      return new Sample(value / 32768.0);
   }
}
