/*
 * Declares two checks on a View: whether it is visible and whether it is fully visible.
 */
package unnamed;

import android.view.View;

public interface ViewVisibilityChecker {
    boolean isVisible(View view);

    boolean isFullyVisible(View view);
}
