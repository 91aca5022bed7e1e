/*
 * Describes a GradientDrawable through mutable fields for shape, fill, stroke, corners and
 * gradient, and delegates drawing, state, tint and color filter to an inner drawable. apply runs a
 * configuring action and then buildDrawable. buildDrawable copies the fields into the inner
 * GradientDrawable, creating one if none is set, and stores it. draw widens the inner drawable
 * past this object's bounds by half of each inset per side. parseColors and parseRadii turn
 * comma-separated strings into the arrays the fields hold.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import com.torrovo.ui.component.tablayout.TabLayoutFactory;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class ShapeDrawableWrapper extends TabLayoutFactory {
    public int gradientType;
    /**
     * Total extra width given to the inner drawable in draw, split between left and right by
     * integer division, so 5 gives 2 per side.
     */
    public int horizontalInset;
    /**
     * Holds the drawable that drawing, state, tint and filter delegate to. buildDrawable leaves a
     * drawable of another type than GradientDrawable unchanged and returns null.
     */
    public Drawable innerDrawable;
    public int strokeColor;
    public float strokeDashGap;
    public float strokeDashWidth;
    public int strokeWidth;
    /**
     * Total extra height given to the inner drawable in draw, split between top and bottom by
     * integer division.
     */
    public int verticalInset;
    /**
     * Center, radius, orientation and type reach the drawable only when gradientColors is
     * non-null.
     */
    public float gradientCenterY = 0.5f;
    public float gradientCenterX = 0.5f;
    public float gradientRadius = 0.5f;
    public GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
    /**
     * Eight values, an x and a y radius per corner in the order top-left, top-right, bottom-right,
     * bottom-left, as GradientDrawable.setCornerRadii expects.
     */
    public float[] cornerRadii = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
    public int shape = 0;
    public int solidColor = 0;
    public int[] gradientColors = null;
    /**
     * Optional stop offsets matching gradientColors. They are used only from API 29, and null
     * spreads the colors evenly.
     */
    public float[] gradientPositions = null;

    public final int[] getGradientColors() {
        return this.gradientColors;
    }

    public final int getShape() {
        return this.shape;
    }

    public final int getSolidColor() {
        return this.solidColor;
    }

    public final int getStrokeColor() {
        return this.strokeColor;
    }

    public final float getStrokeDashGap() {
        return this.strokeDashGap;
    }

    public final float[] getCornerRadii() {
        return this.cornerRadii;
    }

    public final float getStrokeDashWidth() {
        return this.strokeDashWidth;
    }

    public final Drawable getInnerDrawable() {
        return this.innerDrawable;
    }

    public final int getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * Replaces the array reference, so a later setAllCornerRadii fills the caller's array.
     */
    public final void setCornerRadii(float[] value) {
        this.cornerRadii = value;
    }

    public final void setGradientColors(int[] iArr) {
        this.gradientColors = iArr;
    }

    public final void setHorizontalInset(int i) {
        this.horizontalInset = i;
    }

    public final void setInnerDrawable(Drawable value) {
        this.innerDrawable = value;
    }

    public final void setShape(int i) {
        this.shape = i;
    }

    public final void setSolidColor(int i) {
        this.solidColor = i;
    }

    public final void setStrokeColor(int i) {
        this.strokeColor = i;
    }

    public final void setStrokeDashGap(float f) {
        this.strokeDashGap = f;
    }

    public final void setStrokeDashWidth(float f) {
        this.strokeDashWidth = f;
    }

    public final void setStrokeWidth(int i) {
        this.strokeWidth = i;
    }

    public final void setVerticalInset(int i) {
        this.verticalInset = i;
    }

    /**
     * Fills the current array in place with f, with no dp conversion, unlike parseRadii.
     */
    public final void setAllCornerRadii(float f) {
        Arrays.fill(this.cornerRadii, f);
    }

    /**
     * False only when solid color, stroke color and gradient are all unset; a color value of 0
     * counts as unset.
     */
    public boolean hasFillOrStroke() {
        return (this.solidColor == 0 && this.strokeColor == 0 && this.gradientColors == null) ? false : true;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        super.setColorFilter(colorFilter);
        Drawable drawable = this.innerDrawable;
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public boolean setState(int[] iArr) {
        Drawable drawable = this.innerDrawable;
        // With an inner drawable, only its answer is returned and this object's own state is not
        // updated.
        return drawable != null ? drawable.setState(iArr) : super.setState(iArr);
    }

    @Override
    public void setTintList(ColorStateList colorStateList) {
        super.setTintList(colorStateList);
        Drawable drawable = this.innerDrawable;
        if (drawable != null) {
            drawable.setTintList(colorStateList);
        }
    }

    /**
     * Changes made by action reach the inner drawable only through the buildDrawable call that
     * follows.
     */
    public ShapeDrawableWrapper apply(Function1 action) {
        action.invoke(this);
        buildDrawable();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Drawable drawable = this.innerDrawable;
        if (drawable != null) {
            // Example: bounds 0,0,100,40 with insets 10 and 6 give inner bounds -5,-3,105,43.
            // These bounds are set on every draw and override those buildDrawable copied.
            drawable.setBounds(getBounds().left - (this.horizontalInset / 2), getBounds().top - (this.verticalInset / 2), getBounds().right + (this.horizontalInset / 2), getBounds().bottom + (this.verticalInset / 2));
            drawable.draw(canvas);
        }
    }

    @Override
    public int[] getState() {
        int[] state;
        Drawable drawable = this.innerDrawable;
        // Falls back to this object's state when there is no inner drawable or it reports null.
        return (drawable == null || (state = drawable.getState()) == null) ? super.getState() : state;
    }

    public final int[] parseColors(String str) {
        // Null or empty input returns null rather than an empty array.
        if (str == null || str.length() == 0) {
            return null;
        }
        List parts = StringUtils3.split$default(str, new String[]{","}, false, 0, 6, null);
        int[] iArr = new int[parts.size()];
        int size = parts.size();
        for (int i = 0; i < size; i++) {
            String str2 = (String) parts.get(i);
            // Parts starting with # go through Color.parseColor and others through
            // Integer.parseInt, so "#FF0000,255" gives two ints; a malformed part throws.
            iArr[i] = StringUtils2.startsWith$default(str2, "#", false, 2, null) ? Color.parseColor(str2) : Integer.parseInt(str2);
        }
        return iArr;
    }

    /**
     * Writes into the given array, which must hold at least eight entries. Values are dp scaled by
     * the system display density, so "4,4,4,4,0,0,0,0" at density 2.0 rounds the top corners by
     * 8px. Empty input leaves the array untouched.
     */
    public final void parseRadii(float[] array, String str) {
        if (str == null || str.length() == 0) {
            return;
        }
        List parts = StringUtils3.split$default(str, new String[]{","}, false, 0, 6, null);
        if (parts.size() == 8) {
            float f = Resources.getSystem().getDisplayMetrics().density;
            int size = parts.size();
            for (int i = 0; i < size; i++) {
                array[i] = Float.parseFloat((String) parts.get(i)) * f;
            }
            return;
        }
        throw new IllegalArgumentException("radii 需要8个值.");
    }

    public GradientDrawable buildDrawable() {
        Drawable drawable = this.innerDrawable;
        // An existing GradientDrawable is reused and a missing one is created; a Drawable of any
        // other type yields null, and nothing is changed.
        GradientDrawable gradientDrawable = drawable == null ? new GradientDrawable() : drawable instanceof GradientDrawable ? (GradientDrawable) drawable : null;
        if (gradientDrawable != null) {
            gradientDrawable.setBounds(getBounds());
            gradientDrawable.setShape(this.shape);
            gradientDrawable.setStroke(this.strokeWidth, this.strokeColor, this.strokeDashWidth, this.strokeDashGap);
            // setColor clears any gradient colors, so it has to run before setColors below for a
            // gradient to show.
            gradientDrawable.setColor(this.solidColor);
            gradientDrawable.setCornerRadii(this.cornerRadii);
            if (this.gradientColors != null) {
                int i = Build.VERSION.SDK_INT;
                gradientDrawable.setGradientCenter(this.gradientCenterX, this.gradientCenterY);
                gradientDrawable.setGradientRadius(this.gradientRadius);
                gradientDrawable.setGradientType(this.gradientType);
                gradientDrawable.setOrientation(this.gradientOrientation);
                // Stop offsets are applied only from API 29, where setColors accepts them; older
                // versions spread the colors evenly.
                if (i >= 29) {
                    gradientDrawable.setColors(this.gradientColors, this.gradientPositions);
                } else {
                    gradientDrawable.setColors(this.gradientColors);
                }
            }
            // Storing the result makes later draw, state, tint and filter calls target it.
            this.innerDrawable = gradientDrawable;
            gradientDrawable.invalidateSelf();
        }
        return gradientDrawable;
    }
}
