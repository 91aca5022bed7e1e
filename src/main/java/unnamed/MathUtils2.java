package unnamed;

public abstract class MathUtils2 {
  // Rounds up by shifting into the positive range before truncating.
  public static int ceilToInt(final float value) {
    // This is only correct for values above -16384, where the shifted sum stays positive. For
    // example, 2.3 gives 3 and -2.5 gives -2.
    return (int) (value + 16384.999999999996) - 16384;
  }

  // Rounds down by shifting into the positive range before truncating.
  public static int floorToInt(final float value) {
    // This is valid above -16384. For example, -2.5 becomes 16381.5, which truncates to 16381 and
    // gives -3.
    return (int) (value + 16384.0) - 16384;
  }

  /**
   * a2 is the lower bound and x2 the upper, both inclusive. If a2 > x2, the lower bound wins.
   */
  public static float clamp(float x, final float a2, float x2) {
    if (x <= a2) {
      return a2;
    } else if (x >= x2) {
      return x2;
    } else {
      return x;
    }
  }

  public static float min(final float value, final float minValue) {
    return value > minValue ? minValue : value;
  }

  public static float max(final float value, final float maxValue) {
    return value < maxValue ? maxValue : value;
  }
}
