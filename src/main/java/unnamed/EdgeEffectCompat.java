/*
 * Gives one entry point for EdgeEffect work across Android versions: from API 31 it forwards to
 * EdgeEffectApi31 or the platform calls, and below that it uses LegacyEdgeEffect with fixed
 * fallbacks.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public final class EdgeEffectCompat {
    public static final EdgeEffectCompat instance = new EdgeEffectCompat();

    public final EdgeEffect create(Context context, AttributeSet attributeSet) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.instance.create(context, attributeSet);
        }
        return new LegacyEdgeEffect(context);
    }

    public final float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.instance.getDistance(edgeEffect);
        }
        // Older versions track no stretch distance, so 0 is reported.
        return 0.0f;
    }

    public final void absorb(EdgeEffect edgeEffect, int velocity) {
        if (Build.VERSION.SDK_INT >= 31) {
            edgeEffect.onAbsorb(velocity);
        } else if (edgeEffect.isFinished()) {
            edgeEffect.onAbsorb(velocity);
        }
    }

    public final float pull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.instance.onPullDistance(edgeEffect, deltaDistance, displacement);
        }
        edgeEffect.onPull(deltaDistance, displacement);
        // The old onPull returns nothing, so the full delta is reported as consumed.
        return deltaDistance;
    }

    public final void release(EdgeEffect edgeEffect, float delta) {
        // Only LegacyEdgeEffect, made by create below 31, takes the delta.
        if (edgeEffect instanceof LegacyEdgeEffect) {
            ((LegacyEdgeEffect) edgeEffect).releaseWithDelta(delta);
        } else {
            edgeEffect.onRelease();
        }
    }
}
