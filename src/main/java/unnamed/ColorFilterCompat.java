/*
 * Creates a color filter for a color and blend mode, using a BlendModeColorFilter on API 29 and
 * above and a PorterDuffColorFilter below that. Either path returns null when the mode has no
 * mapped equivalent.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

public abstract class ColorFilterCompat {

    public static ColorFilter createColorFilter(int color, BlendModeValue mode) {
        if (Build.VERSION.SDK_INT >= 29) {
            // The mapped mode comes back as Object and is cast to BlendMode only inside
            // BlendModeHelper.
            Object mode2 = BlendModeMapper.platformModes.map(mode);
            if (mode2 != null) {
                return BlendModeHelper.createBlendModeFilter(color, mode2);
            }
            return null;
        }

        PorterDuff.Mode porterDuffMode = BlendModeMapper.toPorterDuffMode(mode);
        if (porterDuffMode != null) {
            return new PorterDuffColorFilter(color, porterDuffMode);
        }
        return null;
    }


    // Creates the BlendMode based filter used on API 29 and above.
    public abstract static class BlendModeHelper {
        /**
         * Passing a mode that is not a BlendMode throws ClassCastException.
         */
        public static ColorFilter createBlendModeFilter(int color, Object mode) {
            return new BlendModeColorFilter(color, (BlendMode) mode);
        }
    }
}
