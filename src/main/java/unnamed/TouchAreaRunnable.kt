package unnamed

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Posted on a small view once it is laid out: widens its touch area by [extraPx] pixels on each
 * side through a TouchDelegate on its parent, so the icon is easier to hit.
 */
class TouchAreaRunnable(private val view: View, private val extraPx: Int) : Runnable {
    override fun run() {
        val parent = view.parent as? View ?: return
        val bounds = Rect()
        view.getHitRect(bounds)
        bounds.inset(-extraPx, -extraPx)
        parent.touchDelegate = TouchDelegate(bounds, view)
    }
}
