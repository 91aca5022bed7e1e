package unnamed

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.TypedValue

/**
 * Draws an "H" style token of SkeletonView: a text-like line made of rounded segments.
 * "H<height>" is one segment across the content width; "H<height>_<p1>_<p2>..." gives each segment's
 * share of the content width in percent, the segments 8dp apart. Heights are in dp.
 */
class PathRenderer {
    var cornerRadius = 0f
    private var contentWidth = 0

    fun setScale(contentWidth: Int) {
        this.contentWidth = contentWidth
    }

    /** Draws the token at (x, y) and returns the y below it. */
    fun drawSegments(canvas: Canvas, paint: Paint, token: String, x: Float, y: Float): Float {
        val parts = token.removePrefix("H").split("_").mapNotNull { it.trim().toFloatOrNull() }
        val height = px(parts.firstOrNull() ?: 14f)
        val shares = parts.drop(1).ifEmpty { listOf(100f) }
        val gap = px(8f)
        val usable = contentWidth - gap * (shares.size - 1)
        var left = x
        for (share in shares) {
            val right = left + usable * share / 100f
            canvas.drawRoundRect(left, y, right, y + height, cornerRadius, cornerRadius, paint)
            left = right + gap
        }
        return y + height
    }

    private fun px(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
}
