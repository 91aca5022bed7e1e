/*
 * Creates a ThemeEngineImpl for a context, using ThemeMode.DEFAULT unless a mode is given.
 */
package unnamed;

import android.content.Context;

public abstract class ThemeFactory {
    public static ThemeEngine create(final Context context) {
        return createWithMode(context, ThemeMode.DEFAULT);
    }

    public static ThemeEngine createWithMode(final Context context, final ThemeMode themeMode) {
        return new ThemeEngineImpl(context, themeMode);
    }
}
