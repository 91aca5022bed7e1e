package unnamed;

import android.view.Gravity;

public abstract class GravityUtils {

    public static final boolean isCenterGravity(int gravity) {
        int absoluteGravity = Gravity.getAbsoluteGravity(gravity, 0);
        // True only when the vertical bits equal CENTER_VERTICAL and the horizontal bits,
        // resolved for left-to-right, equal CENTER_HORIZONTAL.
        return ((Gravity.VERTICAL_GRAVITY_MASK & gravity) == Gravity.CENTER_VERTICAL) && (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL;
    }
}
