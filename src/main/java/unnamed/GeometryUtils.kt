package unnamed

import android.graphics.Color
import kotlin.math.hypot

/** Hit tests and colour helpers of the chart drawing tools. */
object GeometryUtils {

    /** True when (x, y) lies within [radius] of the point (px, py). */
    @JvmStatic
    fun isPointNear(x: Float, y: Float, px: Float, py: Float, radius: Float): Boolean =
        hypot(x - px, y - py) <= radius

    /** [color] with its alpha replaced by [alpha] (0-255). */
    @JvmStatic
    fun adjustAlpha(color: Int, alpha: Int): Int =
        Color.argb(alpha.coerceIn(0, 255), Color.red(color), Color.green(color), Color.blue(color))

    /** Saves whether the chart's drawings show (the draw view's eye button). */
    @JvmStatic
    fun updateShowAll(show: Boolean) = putSpValue("draw_tools_show_all", show)

    /** Whether drawings loaded from the store start shown: as the eye button was last left. */
    @JvmStatic
    fun defaultLabelVisible(): Boolean = getSpValue("draw_tools_show_all", true)
}
