/*
 * Applies one animation frame to a view. Each method takes a start value, an end value and a
 * fraction, then sets the interpolated text color, background color, uniform scale or text size. A
 * null target is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public class ViewAnimator {
    public void applyInterpolatedTextColor(View view, int startValue, int endValue, float animatedValue) {
        TextView textView;
        // Null and views that are not TextViews are skipped without error.
        if (view instanceof TextView) {
            textView = (TextView) view;
        } else {
            textView = null;
        }
        if (textView != null) {
            textView.setTextColor(ColorUtils.blendArgb(animatedValue, startValue, endValue));
        }
    }

    public void applyInterpolatedBackgroundColor(View view, int startColor, int endColor, float fraction) {
        applyBackgroundColor(view, ColorUtils.blendArgb(fraction, startColor, endColor));
    }

    public void applyInterpolatedScale(View target, float selfSize, float endScale, float fraction) {
        if (target != null) {
            // Linear interpolation: selfSize 1.0, endScale 1.5 and fraction 0.4 give 1.0 + 0.5 *
            // 0.4 = 1.2. Fractions outside 0..1 extrapolate past the ends.
            float scale = selfSize + ((endScale - selfSize) * fraction);
            target.setScaleX(scale);
            target.setScaleY(scale);
        }
    }

    public void applyInterpolatedTextSize(TextView target, float input, float dep, float fraction) {
        if (target != null) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so input and dep are treated as pixels.
            target.setTextSize(0, input + ((dep - input) * fraction));
        }
    }

    public void applyBackgroundColor(View target, int value) {
        if (target != null) {
            ColorUtils.setBackgroundColor(target, value);
        }
    }
}
