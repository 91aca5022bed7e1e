package unnamed

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Posted on a small view once it is laid out: widens its touch area by [extraDp] on each side
 * through a TouchDelegate on its parent, so the icon is easier to hit.
 */
class ViewHitAreaExpander(private val view: View, private val extraDp: Int = 10) : Runnable {
    override fun run() {
        val parent = view.parent as? View ?: return
        val bounds = Rect()
        view.getHitRect(bounds)
        val extra = DimensionUtils.dp2px(extraDp)
        bounds.inset(-extra, -extra)
        parent.touchDelegate = TouchDelegate(bounds, view)
    }
}
