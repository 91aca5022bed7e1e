package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.Gravity
import android.view.View

/**
 * The badge of one tab of a DslTabLayout: no text hides it, an empty text shows a dot, any other
 * text a pill with the text. It sits at [gravity] of the tab, moved in by the offsets (pixels).
 */
class TabBadge(private val density: Float) {

    var text: String? = null
        private set
    var gravity = Gravity.TOP or Gravity.END
        private set
    var offsetX = 0
        private set
    var offsetY = 0
        private set

    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E35728") }
    private val ink = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 10 * density
        textAlign = Paint.Align.CENTER
    }

    fun setText(text: String?) { this.text = text }
    fun setGravity(gravity: Int) { this.gravity = gravity }
    fun setOffsetX(offset: Int) { offsetX = offset }
    fun setOffsetY(offset: Int) { offsetY = offset }

    /** Where the badge is drawn over [tab], in the tab's parent coordinates; null when hidden. */
    fun bounds(tab: View): RectF? {
        val label = text ?: return null
        val height = if (label.isEmpty()) 6 * density else 14 * density
        val width = if (label.isEmpty()) height else maxOf(height, ink.measureText(label) + 8 * density)
        val left = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.START, Gravity.LEFT -> tab.left + offsetX.toFloat()
            Gravity.CENTER_HORIZONTAL -> (tab.left + tab.right - width) / 2 + offsetX
            else -> tab.right - width - offsetX
        }
        val top = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.BOTTOM -> tab.bottom - height - offsetY
            Gravity.CENTER_VERTICAL -> (tab.top + tab.bottom - height) / 2 + offsetY
            else -> tab.top + offsetY.toFloat()
        }
        return RectF(left, top, left + width, top + height)
    }

    fun draw(canvas: Canvas, tab: View) {
        val rect = bounds(tab) ?: return
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, fill)
        val label = text
        if (!label.isNullOrEmpty()) {
            canvas.drawText(label, rect.centerX(), rect.centerY() - (ink.ascent() + ink.descent()) / 2, ink)
        }
    }
}
