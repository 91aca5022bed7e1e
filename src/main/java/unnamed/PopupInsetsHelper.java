/*
 * Installs window-insets listeners on popup views that set a view's bottom padding to the
 * system-bar bottom inset, in some cases plus a dp margin. applyBottomInsets picks a listener from
 * isReleaseBuild and the SDK level. applySystemBarPadding pads the popup itself with no margin.
 * The $default variant supplies the margin when the caller omits it.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PopupInsetsHelper {
    /**
     * Bit 2 of mask means dpValue was omitted and becomes 16. For example, mask 2 with dpValue 0
     * pads by the inset plus 16dp.
     */
    public static void applyBottomInsets$default(BasePopupView basePopupView, View view, int dpValue, int mask, Object marker) {
        if ((mask & 2) != 0) {
            dpValue = 16;
        }
        applyBottomInsets(basePopupView, view, dpValue);
    }

    public static final boolean isReleaseBuild() {
        return TextUtils.equals("release", "release");
    }

    public static final WindowInsetsCompat onReleaseInsets(View view, int dpValue, View insetsView, WindowInsetsCompat insets) {
        // Left, top and right padding are reset to 0, replacing any padding the view had. The
        // insets are returned as received.
        view.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom + (int) DimensionUtils.dpToPx(dpValue));
        return insets;
    }

    public static final WindowInsetsCompat onDebugInsets(View view, int dpValue, View insetsView, WindowInsetsCompat insets) {
        view.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom + (int) DimensionUtils.dpToPx(dpValue));
        return insets;
    }

    public static final BasePopupView applySystemBarPadding(BasePopupView basePopupView) {
        // Pads the listener's own view, which is the popup itself, not a separate child.
        ViewCompat.setOnApplyWindowInsetsListener(basePopupView, (v1, insets) -> onSystemBarInsets(v1, insets));
        return basePopupView;
    }

    public static final WindowInsetsCompat onSystemBarInsets(View view, WindowInsetsCompat insets) {
        view.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
        return insets;
    }

    public static final void applyBottomInsets(BasePopupView basePopupView, View view, int dpValue) {
        if (!isReleaseBuild()) {
            ViewCompat.setOnApplyWindowInsetsListener(basePopupView, (v1, insets) -> onDebugInsets(view, dpValue, v1, insets));
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // In the release branch, SDK 30 through 34 install no listener, so padding stays as it
        // was; below 30 and from 35 the listener applies.
        if (sdkInt >= 35 || sdkInt < 30) {
            ViewCompat.setOnApplyWindowInsetsListener(basePopupView, (v1, insets) -> onReleaseInsets(view, dpValue, v1, insets));
        }
    }
}
