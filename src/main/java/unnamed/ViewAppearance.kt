package unnamed

import android.view.View
import cn.com.torrovo.R

/** Shows the view by fading it in over [duration] ms. */
fun View?.animateIn(duration: Long = 300L) {
    val view = this ?: return
    view.visibility = View.VISIBLE
    view.alpha = 0f
    view.animate().alpha(1f).setDuration(duration).start()
}

/** Gives the view the look of an input box (the unfocused outline of the copy settings' fields). */
fun View.setupInput() = setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c262930_r10)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
