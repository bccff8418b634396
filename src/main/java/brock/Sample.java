package brock;

/*
 * One sample of a Sound: its amplitude, from -1 to 1.
 */
public class Sample {

   private final double amp;

   public Sample(double amp) {
      this.amp = amp;
   }

   /**
    * @return the amplitude, from -1 to 1
    */
   public double getAmp() {
      return amp;
   }
}
