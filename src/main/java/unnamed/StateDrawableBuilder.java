/*
 * Builds backgrounds for the enabled and disabled states. A drawable set by the caller wins
 * outright. Otherwise each state gets a new GradientDrawable with that state's colour or a shared
 * two-colour gradient, four corner radii and an optional stroke, and buildStateDrawable collects
 * them into a StateListDrawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class StateDrawableBuilder {
    public int enabledColor;
    public int disabledColor;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    public float shadowRadius;
    public float pressedAlpha;
    public float strokeWidth;
    public int strokeColor;
    public Drawable drawable;
    public int gradientStartColor;
    public int gradientEndColor;

    public StateDrawableBuilder() {
    }

    public final Drawable getDrawableForState(int color) {
        Drawable result;
        if (this.drawable != null) {
            result = this.drawable;
            return result;
        } else {
            // The shape for one state: that state's colour (or the gradient), the four radii and the stroke.
            GradientDrawable shape = new GradientDrawable();
            // A non-zero start or end gradient colour overrides the state colour, so both states
            // then render the same gradient.
            if (this.gradientStartColor != 0 || this.gradientEndColor != 0) {
                shape.setColors(new int[]{this.gradientStartColor, this.gradientEndColor});
            } else {
                shape.setColor(color);
            }
            // GradientDrawable takes x/y radius pairs clockwise from top-left, so each radius is
            // written twice and bottom-right comes before bottom-left.
            shape.setCornerRadii(new float[]{this.topLeftRadius, this.topLeftRadius, this.topRightRadius, this.topRightRadius,
                    this.bottomRightRadius, this.bottomRightRadius, this.bottomLeftRadius, this.bottomLeftRadius});
            if (this.strokeWidth > 0.0F) {
                // The width is truncated to whole pixels, e.g. 1.9F draws a 1-pixel stroke, and
                // zero or negative widths draw no stroke.
                shape.setStroke((int) this.strokeWidth, this.strokeColor);
            }
            result = shape;
            return result;
        }
    }

    public final boolean isConfigured() {
        // True once any property differs from its default, including shadowRadius and
        // pressedAlpha, which buildStateDrawable does not read.
        return this.strokeWidth != 0.0F || this.strokeColor != 0 || this.topLeftRadius != 0.0F || this.topRightRadius != 0.0F || this.bottomLeftRadius != 0.0F || this.bottomRightRadius != 0.0F || this.shadowRadius != 0.0F || this.enabledColor != 0 || this.disabledColor != 0 || this.pressedAlpha != 0.0F || this.gradientStartColor != 0 || this.gradientEndColor != 0 || this.drawable != null;
    }

    public final void setEnabledColor(int color) {
        this.enabledColor = color;
    }

    public final Drawable buildStateDrawable() {
        if (this.drawable != null) {
            return this.drawable;
        } else {
            StateListDrawable stateListDrawable = new StateListDrawable();
            // The negated attribute matches any state without state_enabled, so disabled views get
            // the disabledColor shape and enabled views the enabledColor shape.
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, this.getDrawableForState(this.disabledColor));
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, this.getDrawableForState(this.enabledColor));
            return stateListDrawable;
        }
    }

    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
