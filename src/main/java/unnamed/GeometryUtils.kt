package unnamed

import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.hypot

/** Hit tests and colour helpers of the chart drawing tools. */
object GeometryUtils {

    /** True when (x, y) lies within [radius] of the point (px, py). */
    @JvmStatic
    fun isPointNear(x: Float, y: Float, px: Float, py: Float, radius: Float): Boolean =
        hypot(x - px, y - py) <= radius

    /** True when (x, y) lies within [tolerance] of the segment from (x1, y1) to (x2, y2). */
    @JvmStatic
    fun isPointNearSegment(x: Float, y: Float, x1: Float, y1: Float, x2: Float, y2: Float, tolerance: Float): Boolean {
        val dx = x2 - x1
        val dy = y2 - y1
        val lengthSquared = dx * dx + dy * dy
        // A zero-length segment is a point; otherwise the nearest point is clamped to the segment.
        val t = if (lengthSquared == 0f) 0f else (((x - x1) * dx + (y - y1) * dy) / lengthSquared).coerceIn(0f, 1f)
        return hypot(x - (x1 + t * dx), y - (y1 + t * dy)) <= tolerance
    }

    /**
     * Where the ray from [from] through [through] crosses the edges of [rect], nearest first: one
     * point when [from] lies inside, two when the ray passes through from outside, none when it
     * misses (or the two points coincide).
     */
    @JvmStatic
    fun getLineRectIntersections(rect: RectF, from: PointF, through: PointF): List<PointF> {
        val dx = through.x - from.x
        val dy = through.y - from.y
        if (dx == 0f && dy == 0f) return emptyList()
        val ts = mutableListOf<Float>()
        if (dx != 0f) {
            for (edge in floatArrayOf(rect.left, rect.right)) {
                val t = (edge - from.x) / dx
                val y = from.y + t * dy
                if (t >= 0f && y >= rect.top && y <= rect.bottom) ts += t
            }
        }
        if (dy != 0f) {
            for (edge in floatArrayOf(rect.top, rect.bottom)) {
                val t = (edge - from.y) / dy
                val x = from.x + t * dx
                if (t >= 0f && x >= rect.left && x <= rect.right) ts += t
            }
        }
        // A corner is met by two edges at once: it counts once.
        return ts.sorted().distinct().map { PointF(from.x + it * dx, from.y + it * dy) }
    }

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
