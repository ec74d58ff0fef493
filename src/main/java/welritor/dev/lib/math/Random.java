/*
 * Wraps one shared java.util.Random so callers can draw random floats and bounded ints statically.
 */
package welritor.dev.lib.math;

public class Random {
  private static final java.util.Random rand = new java.util.Random();

  public static float nextFloat() {
    return rand.nextFloat();
  }

  public static int nextInt( int n) {
    return rand.nextInt( n);
  }
}
