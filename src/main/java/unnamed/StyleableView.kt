package unnamed

import android.util.AttributeSet
import android.view.View

/**
 * A view whose background its [baseDrawable] builds (enabled and disabled colours, corner radii, stroke) from
 * the style that the view was given.
 */
interface StyleableView {
    var baseDrawable: StateDrawableBuilder

    /** With XML attributes, the view takes the background that its configured builder makes. */
    fun analyzeStyle(set: AttributeSet?) {
        if (set != null && baseDrawable.isConfigured) (this as? View)?.background = baseDrawable.buildStateDrawable()
    }
}
