package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/** Where views sit relative to each other. */
object ViewGeometry {

    /** [child]'s bounds in [ancestor]'s coordinates (its own bounds when [ancestor] does not hold it). */
    fun relativeRect(ancestor: View, child: View): Rect {
        val rect = Rect(0, 0, child.width, child.height)
        if (ancestor is ViewGroup && isDescendant(ancestor, child)) {
            ancestor.offsetDescendantRectToMyCoords(child, rect)
        } else {
            rect.offset(child.left, child.top)
        }
        return rect
    }

    private fun isDescendant(ancestor: ViewGroup, view: View): Boolean {
        var parent = view.parent
        while (parent != null) {
            if (parent === ancestor) return true
            parent = parent.parent
        }
        return false
    }
}
