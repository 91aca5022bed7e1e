/*
 * Single shared instance that forwards to RenderNode.discardDisplayList, marked DoNotInline so the
 * call stays in its own method.
 */
package unnamed;

import android.graphics.RenderNode;

import androidx.annotation.DoNotInline;

import org.jetbrains.annotations.NotNull;

public final class RenderNodeCompat {

    @NotNull
    public static final RenderNodeCompat INSTANCE = new RenderNodeCompat();

    @DoNotInline
    public final void discardDisplayList(@NotNull RenderNode renderNode) {
        renderNode.discardDisplayList();
    }
}
