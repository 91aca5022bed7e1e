/*
 * Passes reads and writes of a RenderNode's ambient and spot shadow colors straight through to the
 * node, shared through a single INSTANCE. The DoNotInline annotation asks optimizers to keep each
 * call in its own method.
 */
package unnamed;

import android.graphics.RenderNode;

import androidx.annotation.DoNotInline;

import org.jetbrains.annotations.NotNull;

public final class RenderNodeShadowHelper {
    public static final RenderNodeShadowHelper INSTANCE = new RenderNodeShadowHelper();

    @DoNotInline
    public final int getAmbientShadowColor(@NotNull RenderNode rn) {
        return rn.getAmbientShadowColor();
    }

    @DoNotInline
    public final int getSpotShadowColor(@NotNull RenderNode rn) {
        return rn.getSpotShadowColor();
    }

    @DoNotInline
    public final void setAmbientShadowColor(@NotNull RenderNode rn, int color) {
        rn.setAmbientShadowColor(color);
    }

    @DoNotInline
    public final void setSpotShadowColor(@NotNull RenderNode rn, int color) {
        rn.setSpotShadowColor(color);
    }
}
