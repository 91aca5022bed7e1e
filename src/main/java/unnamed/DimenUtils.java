/*
 * Converts dimension values to pixels. dpToPx scales by the system display density and truncates.
 * getDimenPixels asks the application's resources for a dimension id and, if that throws, falls
 * back to getTokenPixels. getTokenPixels maps a fixed set of radius, spacing, display and text ids
 * to hard-coded sizes scaled by the system density or scaled density, and returns 0 for any other
 * id.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import kotlin.math.MathKt;

import com.torrovo.ui.R;

public abstract class DimenUtils {

    /**
     * The cast truncates toward zero: 3 dp at density 2.75 is 8.25, so 8 px, and -3 dp gives -8
     * px.
     */
    public static final int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The application's own resource value wins; the hard-coded table is used only when this
     * lookup throws.
     */
    public static final int getDimenPixels(int dimen) {
        int dimensionPixelSize;
        try {
            dimensionPixelSize = AppContext.Companion.getContext().getResources().getDimensionPixelSize(dimen);
        } catch (Exception e) {
            // Any exception lands here, for example Resources.NotFoundException when the id is
            // absent from the resources.
            dimensionPixelSize = getTokenPixels(dimen);
        }

        return dimensionPixelSize;
    }

    /**
     * Fallback pixel sizes for the design-token dimensions when resources are unavailable.
     */
    public static final int getTokenPixels(int dimen) {
        // Metrics come from Resources.getSystem(), the system-wide display metrics, not from the
        // application context used by getDimenPixels.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        float density = displayMetrics.density;
        // scaledDensity includes the user's font scale, so the display and text ids below grow
        // with font size while radius and spacing ids do not.
        float scaledDensity = displayMetrics.scaledDensity;
        // Each branch rounds to the nearest pixel: radius_sm at density 2.625 is 6 × 2.625 =
        // 15.75, so 16 px.
        if (dimen == R.dimen.radius_none) {
            return 0;
        } else if (dimen == R.dimen.radius_xxs) {
            // Radius ids step 2, 4, 6, 8, 10 and 12 dp, then go up by 4 dp from radius_2xl at 16
            // to radius_5xl at 28.
            return MathKt.roundToInt(density * 2.0F);
        } else if (dimen == R.dimen.radius_xs) {
            return MathKt.roundToInt(density * 4.0F);
        } else if (dimen == R.dimen.radius_sm) {
            return MathKt.roundToInt(density * 6.0F);
        } else if (dimen == R.dimen.radius_md) {
            return MathKt.roundToInt(density * 8.0F);
        } else if (dimen == R.dimen.radius_lg) {
            return MathKt.roundToInt(density * 10.0F);
        } else if (dimen == R.dimen.radius_xl) {
            return MathKt.roundToInt(density * 12.0F);
        } else if (dimen == R.dimen.radius_2xl) {
            return MathKt.roundToInt(density * 16.0F);
        } else if (dimen == R.dimen.radius_3xl) {
            return MathKt.roundToInt(density * 20.0F);
        } else if (dimen == R.dimen.radius_4xl) {
            return MathKt.roundToInt(density * 24.0F);
        } else if (dimen == R.dimen.radius_5xl) {
            return MathKt.roundToInt(density * 28.0F);
        } else if (dimen == R.dimen.radius_full) {
            // At density 3 this yields 29997 px.
            return MathKt.roundToInt(density * 9999.0F);
        } else if (dimen == R.dimen.spacing_0) {
            return 0;
        } else if (dimen == R.dimen.spacing_0_5) {
            return MathKt.roundToInt(density * 2.0F);
        } else if (dimen == R.dimen.spacing_1) {
            return MathKt.roundToInt(density * 4.0F);
        } else if (dimen == R.dimen.spacing_2) {
            return MathKt.roundToInt(density * 8.0F);
        } else if (dimen == R.dimen.spacing_3) {
            return MathKt.roundToInt(density * 12.0F);
        } else if (dimen == R.dimen.spacing_4) {
            return MathKt.roundToInt(density * 16.0F);
        } else if (dimen == R.dimen.spacing_5) {
            return MathKt.roundToInt(density * 20.0F);
        } else if (dimen == R.dimen.spacing_6) {
            return MathKt.roundToInt(density * 24.0F);
        } else if (dimen == R.dimen.spacing_8) {
            return MathKt.roundToInt(density * 32.0F);
        } else if (dimen == R.dimen.spacing_10) {
            return MathKt.roundToInt(density * 40.0F);
        } else if (dimen == R.dimen.spacing_12) {
            return MathKt.roundToInt(density * 48.0F);
        } else if (dimen == R.dimen.spacing_16) {
            return MathKt.roundToInt(density * 64.0F);
        } else if (dimen == R.dimen.spacing_20) {
            return MathKt.roundToInt(density * 80.0F);
        } else if (dimen == R.dimen.spacing_24) {
            return MathKt.roundToInt(density * 96.0F);
        } else if (dimen == R.dimen.spacing_32) {
            return MathKt.roundToInt(density * 128.0F);
        } else if (dimen == R.dimen.spacing_40) {
            return MathKt.roundToInt(density * 160.0F);
        } else if (dimen == R.dimen.spacing_48) {
            return MathKt.roundToInt(density * 192.0F);
        } else if (dimen == R.dimen.spacing_56) {
            return MathKt.roundToInt(density * 224.0F);
        } else if (dimen == R.dimen.spacing_64) {
            return MathKt.roundToInt(density * 256.0F);
        } else if (dimen == R.dimen.spacing_80) {
            return MathKt.roundToInt(density * 320.0F);
        } else if (dimen == R.dimen.spacing_96) {
            return MathKt.roundToInt(density * 384.0F);
        } else if (dimen == R.dimen.spacing_120) {
            return MathKt.roundToInt(density * 480.0F);
        } else if (dimen == R.dimen.spacing_140) {
            return MathKt.roundToInt(density * 560.0F);
        } else if (dimen == R.dimen.spacing_160) {
            return MathKt.roundToInt(density * 640.0F);
        } else if (dimen == R.dimen.spacing_180) {
            return MathKt.roundToInt(density * 720.0F);
        } else if (dimen == R.dimen.spacing_192) {
            return MathKt.roundToInt(density * 768.0F);
        } else if (dimen == R.dimen.spacing_256) {
            return MathKt.roundToInt(density * 1024.0F);
        } else if (dimen == R.dimen.spacing_320) {
            return MathKt.roundToInt(density * 1280.0F);
        } else if (dimen == R.dimen.spacing_360) {
            return MathKt.roundToInt(density * 1440.0F);
        } else if (dimen == R.dimen.spacing_400) {
            return MathKt.roundToInt(density * 1600.0F);
        } else if (dimen == R.dimen.spacing_480) {
            return MathKt.roundToInt(density * 1920.0F);
        } else if (dimen == R.dimen.spacing_1_5) {
            return MathKt.roundToInt(density * 6.0F);
        } else if (dimen == R.dimen.spacing_none) {
            return 0;
        } else if (dimen == R.dimen.spacing_xxs) {
            return MathKt.roundToInt(density * 2.0F);
        } else if (dimen == R.dimen.spacing_xs) {
            return MathKt.roundToInt(density * 4.0F);
        } else if (dimen == R.dimen.spacing_sm) {
            return MathKt.roundToInt(density * 6.0F);
        } else if (dimen == R.dimen.spacing_md) {
            return MathKt.roundToInt(density * 8.0F);
        } else if (dimen == R.dimen.spacing_lg) {
            return MathKt.roundToInt(density * 12.0F);
        } else if (dimen == R.dimen.spacing_xl) {
            return MathKt.roundToInt(density * 16.0F);
        } else if (dimen == R.dimen.spacing_2xl) {
            return MathKt.roundToInt(density * 20.0F);
        } else if (dimen == R.dimen.spacing_3xl) {
            return MathKt.roundToInt(density * 24.0F);
        } else if (dimen == R.dimen.spacing_4xl) {
            return MathKt.roundToInt(density * 32.0F);
        } else if (dimen == R.dimen.spacing_5xl) {
            return MathKt.roundToInt(density * 40.0F);
        } else if (dimen == R.dimen.spacing_6xl) {
            return MathKt.roundToInt(density * 48.0F);
        } else if (dimen == R.dimen.spacing_7xl) {
            return MathKt.roundToInt(density * 64.0F);
        } else if (dimen == R.dimen.spacing_8xl) {
            return MathKt.roundToInt(density * 80.0F);
        } else if (dimen == R.dimen.spacing_9xl) {
            return MathKt.roundToInt(density * 96.0F);
        } else if (dimen == R.dimen.spacing_10xl) {
            return MathKt.roundToInt(density * 128.0F);
        } else if (dimen == R.dimen.spacing_11xl) {
            return MathKt.roundToInt(density * 160.0F);
        } else if (dimen == R.dimen.display_2xl) {
            return MathKt.roundToInt(scaledDensity * 72.0F);
        } else if (dimen == R.dimen.display_xl) {
            return MathKt.roundToInt(scaledDensity * 60.0F);
        } else if (dimen == R.dimen.display_lg) {
            return MathKt.roundToInt(scaledDensity * 48.0F);
        } else if (dimen == R.dimen.display_md) {
            return MathKt.roundToInt(scaledDensity * 36.0F);
        } else if (dimen == R.dimen.display_sm) {
            return MathKt.roundToInt(scaledDensity * 30.0F);
        } else if (dimen == R.dimen.display_xs) {
            return MathKt.roundToInt(scaledDensity * 24.0F);
        } else if (dimen == R.dimen.text_xl) {
            return MathKt.roundToInt(scaledDensity * 20.0F);
        } else if (dimen == R.dimen.text_lg) {
            return MathKt.roundToInt(scaledDensity * 18.0F);
        } else if (dimen == R.dimen.text_md) {
            return MathKt.roundToInt(scaledDensity * 16.0F);
        } else if (dimen == R.dimen.text_sm) {
            return MathKt.roundToInt(scaledDensity * 14.0F);
        } else if (dimen == R.dimen.text_xs) {
            return MathKt.roundToInt(scaledDensity * 12.0F);
        } else if (dimen == R.dimen.text_2xs) {
            return MathKt.roundToInt(scaledDensity * 11.0F);
        } else {
            // Any id not listed returns 0, the same result as radius_none or spacing_0, so a
            // caller cannot tell a missing token from a zero-sized one.
            return dimen == R.dimen.text_3xs ? MathKt.roundToInt(scaledDensity * 10.0F) : 0;
        }
    }
}
