/*
 * Singleton that reports whether an Activity is in multi-window mode by calling
 * Activity.isInMultiWindowMode.
 */
package unnamed;

import android.app.Activity;

public final class WindowModeUtils {
    public static final WindowModeUtils INSTANCE = new WindowModeUtils();

    public final boolean isInMultiWindow(Activity activity) {
        return activity.isInMultiWindowMode();
    }
}
