/*
 * Sizes a rect as ratio times its shorter side; equality and hashing depend on ratio alone.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

/** Scales the shorter side of the given bounds by a fixed ratio. */
public final class MinSideSizer implements ga0 {

  private static float minSide(RectF r) {
    return Math.min(r.width(), r.height());
  }

  public final float ratio;

  public MinSideSizer(float ratio) {
    this.ratio = ratio;
  }

  @Override
  public float a(RectF target) {
    // For a 200 by 100 rect with ratio 0.5, minSide is 100 and the result is 50.
    return ratio * minSide(target);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MinSideSizer)) return false;

    MinSideSizer that = (MinSideSizer) o;
    if (ratio != that.ratio) return false;

    return true;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {ratio});
  }
}
