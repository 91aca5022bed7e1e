/*
 * Excludes one rectangle, anchored at the view's top-left corner, from system gesture handling.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.List;

// gesture_exclusion_rect 手势操作排除矩形区域
public final class GestureExclusionRectHelper extends ViewHelper {
  @Override
  public void c(View targetView, int axisStart, int axisEnd) {
    Rect[] result = new Rect[1];
    Rect[] rect = result;
    // axisStart sets the right edge and axisEnd the bottom edge, so c(view, 40, 200) covers a
    // 40x200 area.
    rect[0] = new Rect(0, 0, axisStart, axisEnd);
    List rectsList = CollectionUtils.q(rect);
    targetView.setSystemGestureExclusionRects(rectsList);
  }
}
