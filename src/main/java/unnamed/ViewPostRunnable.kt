package unnamed

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Posted to a small icon once it is laid out: widens its touch area by [extraDp] on each side
 * (a [TouchDelegate] on its parent), so a tap just beside the icon still reaches it.
 */
class ViewPostRunnable @JvmOverloads constructor(
    private val view: View,
    private val extraDp: Int = 10,
) : Runnable {

    override fun run() {
        val parent = view.parent as? View ?: return
        val bounds = Rect()
        view.getHitRect(bounds)
        val extra = (extraDp * view.resources.displayMetrics.density).toInt()
        bounds.inset(-extra, -extra)
        parent.touchDelegate = TouchDelegate(bounds, view)
    }
}
