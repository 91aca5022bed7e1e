/*
 * Argument and overflow guards for int math: each method throws when its check fails and returns
 * normally otherwise, so callers work out the condition first and pass the result in.
 */
package unnamed;

/** Static argument and overflow checks for int math. */
public abstract class MathChecks {

  public static void checkNoOverflow(boolean condition, String methodName, int a, int b) {
    if (!condition) {
      throw new ArithmeticException("overflow: " + methodName + "(" + a + ", " + b + ")");
    }
  }

  /**
   * Returns x unchanged so it can wrap an argument inline; zero is rejected along with negatives.
   */
  public static int checkPositive(String role, int x) {
    if (x <= 0) {
      throw new IllegalArgumentException(role + " (" + x + ") must be > 0");
    }
    return x;
  }


  public static void checkNoRoundingNeeded(boolean roundingNeeded) {
    if (roundingNeeded) {
      throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
    }
  }
}
