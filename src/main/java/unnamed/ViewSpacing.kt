package unnamed

import android.view.View
import android.view.ViewGroup

/** Sets the same start and end margin on a view whose layout params take margins. */
fun View.setHorizontSpce(space: Int) {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.marginStart = space
    lp.marginEnd = space
    layoutParams = lp
}

/** The same start and end margin, for callers that set it through a helper object. */
object ViewMarginUtils {
    @JvmStatic
    fun setMargin(view: View, margin: Int) = view.setHorizontSpce(margin)
}
