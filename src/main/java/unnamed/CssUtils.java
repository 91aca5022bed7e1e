/*
 * Builds CSS text from Android values: a selector that matches a class and everything inside it,
 * and an rgba() string from a color int.
 */
package unnamed;

import android.graphics.Color;

public abstract class CssUtils {
    public static String buildSelector(String _class) {
        // For "note" this returns ".note,.note *".
        return "." + _class + ",." + _class + " *";
    }

    public static String toRgbaString(int color) {
        // The channels stay 0–255 and alpha is scaled to 0–1 with three decimals, so alpha 128
        // gives 128/255 and prints as 0.502.
        return ByteUtils.format("rgba(%d,%d,%d,%.3f)", Integer.valueOf(Color.red(color)), Integer.valueOf(Color.green(color)), Integer.valueOf(Color.blue(color)), Double.valueOf(Color.alpha(color) / 255.0d));
    }
}
