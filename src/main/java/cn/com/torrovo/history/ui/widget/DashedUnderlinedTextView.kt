/*
 * Draws a dashed underline under every laid-out line of text, on top of the normal text drawing.
 * One Paint, built at construction, gives a 1dp stroke in the text color at that moment, with 2dp
 * dashes and 2dp gaps. onDraw walks the Layout's lines and draws one horizontal stroke 2dp below
 * each line's baseline.
 */
package cn.com.torrovo.history.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class DashedUnderlinedTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    private val paint: Paint = Paint().apply {
        strokeWidth = 1 * resources.displayMetrics.density
        color = currentTextColor
        style = Paint.Style.FILL_AND_STROKE
        val dashSize = 2 * resources.displayMetrics.density // dash length
        pathEffect = DashPathEffect(floatArrayOf(dashSize, dashSize), 0f)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val layout = layout
        // Before the first layout pass, layout is null, and with no text there is nothing to
        // underline, so only the default text is drawn.
        if (layout != null && !TextUtils.isEmpty(text)) {
            val lineCount = layout.lineCount
            for (n in 0 until lineCount) {
                // Only left, right and bottom are read, and bottom is the line's baseline; the top
                // value never affects the stroke.
                val mRect = RectF(
                    layout.getLineLeft(n), layout.getLineTop(n) + textSize,
                    layout.getLineRight(n), layout.getLineBaseline(n).toFloat()
                )
                // The 2dp offset is in pixels via density, e.g. density 3 puts the dash 6px below
                // the baseline, spanning from getLineLeft to getLineRight of that line.
                canvas.drawLine(
                    mRect.left, mRect.bottom + 2 * resources.displayMetrics.density,
                    mRect.right, mRect.bottom + 2 * resources.displayMetrics.density, paint
                )
            }
        }
    }
}
