/*
 * Animates a TabLayout indicator between two tabs by moving its left and right edges on different
 * easing curves. The leading edge runs ahead, so the indicator stretches, then shrinks as the
 * trailing edge catches up. Top and bottom bounds keep their current values.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public class EasedTabIndicatorInterpolator extends com.google.android.material.tabs.a_2 {

    /**
     * Easing curves on 0 to 1: at 0.5, easeIn gives about 0.29 (slow start) and easeOut below
     * gives about 0.71 (fast start).
     */
    public static float easeIn(float input) {
        return (float) (1.0 - Math.cos(input * Math.PI / 2));
    }

    public static float easeOut(float input) {
        return (float) Math.sin(input * Math.PI / 2);
    }

    @Override
    public void d(TabLayout layout,
                  View startTitle,
                  View endTitle,
                  float fraction,
                  Drawable indicator) {

        // 获取当前选中 Tab 和即将选中的 Tab 的左右坐标
        final RectF startRect = com.google.android.material.tabs.a_2.a(layout, startTitle);
        final RectF endRect = com.google.android.material.tabs.a_2.a(layout, endTitle);

        // 根据移动方向为左右边缘选择不同的插值
        final float leftFraction;
        final float rightFraction;
        // When moving right at fraction 0.5, the left edge has covered about 29% of its travel and
        // the right edge about 71%.
        if (startRect.left < endRect.left) {
            leftFraction = easeIn(fraction);
            rightFraction = easeOut(fraction);
        } else {
            leftFraction = easeOut(fraction);
            rightFraction = easeIn(fraction);
        }

        // 获取指示器移动后的left和right
        final int newLeft = AnimationMath.lerp((int) startRect.left, (int) endRect.left, leftFraction);
        final int newRight = AnimationMath.lerp((int) startRect.right, (int) endRect.right, rightFraction);

        // 设置指示器移动后的位置
        indicator.setBounds(newLeft, indicator.getBounds().top, newRight, indicator.getBounds().bottom);
    }
}
