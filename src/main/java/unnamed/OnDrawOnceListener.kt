package unnamed

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs [function] on the view's first draw, then removes itself (posted, since a listener cannot
 * be removed while the draw is dispatched).
 */
class OnDrawOnceListener(private val view: View, private val function: () -> Any?) : ViewTreeObserver.OnDrawListener {

    private var done = false

    override fun onDraw() {
        if (done) return
        done = true
        function()
        view.post { view.viewTreeObserver.removeOnDrawListener(this) }
    }
}
