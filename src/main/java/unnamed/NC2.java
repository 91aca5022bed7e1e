/*
 * Two-point keyframe that copies another keyframe's fields and precomputes a Path from point b to
 * point c with id4.d, using that keyframe's o and p values.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

public class NC2 extends Iu1 {
  public Path q;
  public final Iu1 r;

  public NC2(cQ1 composition, Iu1 keyframe) {
    super(
        composition,
        (PointF) keyframe.b,
        (PointF) keyframe.c,
        keyframe.d,
        keyframe.e,
        keyframe.f,
        keyframe.g,
        keyframe.h);
    this.r = keyframe;
    j();
  }

  /**
   * Rebuilds q only when b and c are both set and differ; otherwise q keeps whatever it held
   * before.
   */
  public void j() {
    boolean endEqualsStart = c != null && b != null
        && ((PointF) b).equals(((PointF) c).x, ((PointF) c).y);
    if (b == null || c == null || endEqualsStart) {
      // Without two distinct points there is no path to build.
      return;
    }
    q =
        id4.d((PointF) b, (PointF) c, r.o,
                r.p);
  }

  /**
   * Null if j has never built a path.
   */
  public Path k() {
    return q;
  }
}
