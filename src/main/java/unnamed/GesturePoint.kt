package unnamed

import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R

/**
 * One dot of the gesture lock: its touch area (left/right/top/bottom in the lock's pixels), the dot
 * view and its number (1-9) in the pattern. A highlighted dot, one the gesture passed, takes the
 * accent colour.
 */
class GesturePoint(
    val left: Int,
    val right: Int,
    val top: Int,
    val bottom: Int,
    val view: View,
    val num: Int,
) {
    val centerX: Int get() = (left + right) / 2
    val centerY: Int get() = (top + bottom) / 2

    var isHighlighted: Boolean = false
        set(value) {
            field = value
            val color = when {
                value -> R.color.ce35728
                AppInfo.isNightMode() -> R.color.c1e1e1e
                else -> R.color.cebffffff
            }
            view.setBackgroundColor(ContextCompat.getColor(view.context, color))
        }
}
