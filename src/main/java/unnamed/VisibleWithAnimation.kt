package unnamed

import android.view.View

/**
 * Shows the view fading in, or fades it out and then removes it from the layout (GONE). A view
 * already in the wanted state is left as it is.
 */
fun View.setVisibleWithAnimation(visible: Boolean, duration: Long = 200L) {
    animate().cancel()
    if (visible) {
        if (visibility == View.VISIBLE && alpha == 1f) return
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(duration).start()
    } else {
        if (visibility != View.VISIBLE) return
        animate().alpha(0f).setDuration(duration).withEndAction {
            visibility = View.GONE
            alpha = 1f
        }.start()
    }
}
