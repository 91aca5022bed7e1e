/*
 * Creates an empty WindowInsets.Builder, a class available only from API 29.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsBuilderHelper {
    public static WindowInsets.Builder createBuilder() {
        return new WindowInsets.Builder();
    }
}
