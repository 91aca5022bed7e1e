package cn.com.torrovo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cn.com.torrovo.R
import unnamed.ContextColorUtils

/**
 * A text with a dashed line under each of its lines, the mark of a tip or a link that opens more.
 * dlDashEnabled turns the line off; colour, dash, gap, thickness and cap come from attributes.
 */
class DashLineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    var dashEnabled = true
        set(value) {
            field = value
            invalidate()
        }

    init {
        val density = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.DashLineTextView)
        dashEnabled = a.getBoolean(R.styleable.DashLineTextView_dlDashEnabled, true)
        dashPaint.color = a.getColor(
            R.styleable.DashLineTextView_dlDashColor,
            ContextColorUtils.getAttrColor(context, R.attr.color_ca61e1e1e_c99ffffff)
        )
        dashPaint.strokeWidth = a.getDimension(R.styleable.DashLineTextView_dlDashStrokeWidth, density)
        val dash = a.getDimension(R.styleable.DashLineTextView_dlDashLength, 2 * density)
        val gap = a.getDimension(R.styleable.DashLineTextView_dlDashGap, 2 * density)
        dashPaint.strokeCap = if (a.getBoolean(R.styleable.DashLineTextView_dlDashCap, false)) Paint.Cap.ROUND else Paint.Cap.BUTT
        a.recycle()
        dashPaint.pathEffect = DashPathEffect(floatArrayOf(dash, gap), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val textLayout = layout ?: return
        if (!dashEnabled || text.isNullOrEmpty()) return
        for (line in 0 until textLayout.lineCount) {
            val y = totalPaddingTop + textLayout.getLineBaseline(line) + dashPaint.strokeWidth + paint.descent() / 2
            val left = totalPaddingLeft + textLayout.getLineLeft(line)
            val right = totalPaddingLeft + textLayout.getLineRight(line)
            canvas.drawLine(left, y, right, y, dashPaint)
        }
    }
}
