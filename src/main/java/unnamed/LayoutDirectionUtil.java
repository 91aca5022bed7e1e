/*
 * Returns the layout direction the platform reports for a Locale, through TextUtils.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public abstract class LayoutDirectionUtil {

    public static int getLayoutDirection(Locale value) {
        return TextUtils.getLayoutDirectionFromLocale(value);
    }
}
