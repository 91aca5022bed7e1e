/*
 * Composable readers for dimension and integer resources. Each reads the Context from a
 * composition local, and the dimension reader also uses the local density. Each read is wrapped in
 * start and end trace calls when tracing is on.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.b;
import androidx.compose.ui.platform.h;

public abstract class PrimitiveResourceUtils {
    public static final float dimensionResource(int id, Composer composer, int flags) {
        // Trace start and end are paired, and both are guarded by the same b.G() check.
        if (b.G()) {
            b.S(804324951, flags, -1, "androidx.compose.ui.res.dimensionResource (PrimitiveResources.android.kt:75)");
        }
        Context context = (Context) composer.k(h.g());
        An0 density = (An0) composer.k(UiLocals.localDensity());
        // getDimension returns pixels, and dividing by density turns them into dp. For example, 48
        // px at density 3.0 gives 16.0 before Zt0.g is applied.
        float dimension = Zt0.g(context.getResources().getDimension(id) / density.getDensity());
        if (b.G()) {
            b.R();
        }
        return dimension;
    }

    public static final int integerResource(int id, Composer composer, int flags) {
        if (b.G()) {
            b.S(916701108, flags, -1, "androidx.compose.ui.res.integerResource (PrimitiveResources.android.kt:36)");
        }
        int integer = ((Context) composer.k(h.g())).getResources().getInteger(id);
        if (b.G()) {
            b.R();
        }
        return integer;
    }
}
