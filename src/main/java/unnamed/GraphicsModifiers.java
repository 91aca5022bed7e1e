/*
 * Returns the modifier unchanged when the factor is exactly 1.0; otherwise hands both to a library
 * call.
 */
package unnamed;

public abstract class GraphicsModifiers {
    public static final Modifier applyScaleX(Modifier modifier, float f) {
        return f == 1.0f ? modifier : androidx.compose.ui.graphics.b.b(modifier, 0.0f, 0.0f, f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, null, true, null, 0L, 0L, 0, 126971, null);
    }
}
