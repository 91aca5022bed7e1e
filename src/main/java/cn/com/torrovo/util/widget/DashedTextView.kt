/*
 * Draws a dashed line under each laid-out line of text, in one colour shared with the text, and
 * accepts only touches whose x falls within the measured text span. dispatchTouchEvent refreshes
 * textWidth before isTouchInText reads it, so isTouchInText depends on that call order. Styled
 * attributes may replace the default colour and stroke width.
 */
package cn.com.torrovo.util.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import cn.com.torrovo.R
import unnamed.ContextColorUtils
import java.util.Locale

class DashedTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val dashPath = Path()
    private var dashedColor = ContextColorUtils.getAttrColor(context, R.attr.color_ca61e1e1e_c99ffffff)
    private var strokeWidth = 3f
    /**
     * Built with the default stroke width of 3, since property initializers run before the init
     * block; the dash pattern draws 10 px, then leaves a 5 px gap.
     */
    private val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@DashedTextView.strokeWidth
        pathEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
    }
    private var textWidth: Float = 0f

    /**
     * Returning false declines the touch, so this view does not handle it. A null event maps x to
     * -1, which lies left of startX whenever startX is 0 or more.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // 计算文本的宽度
        textWidth = paint.measureText(text.toString())

        // 判断touch是否在文本区域内
        if (isTouchInText(event?.x ?: -1f)) {
            // 如果touch在文本区域内，调用super方法让事件处理继续
            return super.dispatchTouchEvent(event)
        }
        // 如果touch不在文本区域内，忽略事件
        return false
    }

    fun isTouchInText(x: Float): Boolean {
        // Masking keeps only the low horizontal bits, so END and START read as RIGHT and LEFT, and
        // CENTER reads as CENTER_HORIZONTAL.
        val gravity = gravity and Gravity.HORIZONTAL_GRAVITY_MASK
        val isRtl = layoutDirection == LAYOUT_DIRECTION_RTL ||
                TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LAYOUT_DIRECTION_RTL

        // textWidth is the width of the whole text as one line. Example: width 200, textWidth 80,
        // centred with no padding gives startX 60 and endX 140, so a touch at x 50 is refused.
        val startX = when {
            isRtl && (gravity == Gravity.END || gravity == Gravity.RIGHT) -> paddingStart.toFloat()
            isRtl && (gravity == Gravity.START || gravity == Gravity.LEFT) -> width - textWidth - paddingEnd
            gravity == Gravity.CENTER || gravity == Gravity.CENTER_HORIZONTAL -> (width - textWidth) / 2
            gravity == Gravity.RIGHT || gravity == Gravity.END -> width - textWidth - paddingEnd
            else -> paddingStart.toFloat()
        }

        val endX = startX + textWidth
        return x in startX..endX
    }

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.DashedTextView)
            dashedColor = typedArray.getColor(
                R.styleable.DashedTextView_dashedColor,
                dashedColor
            )  // 设置默认颜色
            strokeWidth = typedArray.getFloat(
                R.styleable.DashedTextView_dashedStrokeWidth,
                strokeWidth
            )  // 默认宽度
            typedArray.recycle()
        }
        // Re-applied here because dashPaint was created before the attributes were read.
        dashPaint.strokeWidth = strokeWidth

        // The dashed colour is used for the dashes and also becomes the text colour.
        dashPaint.color = dashedColor
        paint.color = dashedColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 获取文本布局信息，确保在文本区域下方绘制虚线
        val layout = layout
        if (layout != null && !TextUtils.isEmpty(text)) {
            val lineCount = layout.lineCount
            for (i in 0 until lineCount) {
                // Layout coordinates exclude padding, so they are shifted by the total left and
                // top padding.
                val offsetX = totalPaddingLeft.toFloat()
                val offsetY = totalPaddingTop.toFloat()
                // Only the line's left, right and baseline are used. The dash sits 2 dp below the
                // baseline, which at density 3 is 6 px.
                val lineBounds = RectF(
                    layout.getLineLeft(i) + offsetX, layout.getLineTop(i).toFloat() + textSize + offsetY,
                    layout.getLineRight(i) + offsetX, layout.getLineBaseline(i).toFloat() + offsetY
                )

                // 绘制虚线，位于文本下方
                canvas.drawLine(
                    lineBounds.left,
                    lineBounds.bottom + 2 * resources.displayMetrics.density, // 距离文本底部的偏移量
                    lineBounds.right,
                    lineBounds.bottom + 2 * resources.displayMetrics.density, // 设置虚线的y位置
                    dashPaint
                )
            }

        }

    }

    /**
     * Changes the dash and text paint colours, then redraws.
     */
    fun setDashedColor(color: Int) {
        dashedColor = color
        dashPaint.color = dashedColor
        paint.color = dashedColor  // 更新文字颜色
        invalidate()  // 重新绘制
    }

}
