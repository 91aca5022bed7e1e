package unnamed;

import android.view.Gravity;

public abstract class GravityUtils {

    public static final boolean isCenterGravity(int gravity) {
        int absoluteGravity = Gravity.getAbsoluteGravity(gravity, 0);
        // True only when the vertical bits equal CENTER_VERTICAL (16) and the horizontal bits,
        // resolved for left-to-right, equal CENTER_HORIZONTAL (1).
        return ((0x70 & gravity) == 16) && (absoluteGravity & 7) == 1;
    }
}
