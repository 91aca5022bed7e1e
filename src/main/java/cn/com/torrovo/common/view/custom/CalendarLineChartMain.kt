/*
 * Draws a line chart of float values with dashed horizontal grid lines, y labels on the right, the
 * first and last date along the bottom and, while touched, a tooltip box and marker for the
 * nearest point. setDataView stores the series and precomputes the range and y labels, then onDraw
 * runs four drawing steps that share one paint field and pass layout numbers on. drawXLabels sets
 * bottomPadding, drawGridAndYLabels sets gridHeight, and drawChartLine sets plotWidth and
 * scaleHeight, which the tooltip step reuses, so their order matters. Touches set selectedIndex,
 * and a four-second timer started on release clears it.
 */
package cn.com.torrovo.common.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import java.util.Collections
import kotlin.math.abs
import unnamed.ContextColorUtils
import unnamed.DimensionUtils
import unnamed.formatNumber
import unnamed.orDefault

open class CalendarLineChartMain @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attr, defStyleAttr) {

    /**
     * Default tooltip box colour; a subclass can supply another through getColor_week_paint.
     */
    private val color_week_paint = ContextCompat.getColor(context, R.color.cd72d2b)
    private var paint: Paint? = null

    private var lineColor = 0 // 直线纯色
    private var dataTextColor = 0 // 数据文字颜色
    private var dateTextColor = 0 //时间文字颜色
    private var brokenLineColor = 0 // 折线颜色
    private var dataTextSize = 0f // 折线底部数据文字大小
    private var dateTextSize = 0f // 折线底部时间文字大小
    private var brokenLineWidth = 0f // 折线宽度

    private var maxValue = 0f
    private var minValue = 0f
    private var dateRect: Rect? = null // 结束日期文字区域
    /**
     * gridHeight, plotWidth and scaleHeight are recomputed on every draw from the current size and
     * bottomPadding, so they only hold usable values once onDraw has run.
     */
    private var gridHeight = 0f // 网格总高度
    private var plotWidth = 0f // 折线绘制区域的宽度
    private var scaleHeight = 0f // 标尺总高度

    private var hideTimer: CountDownTimer? = null

    var startDate: String = ""
    var endDate: String = ""

    /**
     * yLabels holds six entries, the maximum and five evenly spaced steps down to the minimum, one
     * per grid line; weekLabels is indexed by the same positions as values.
     */
    private val yLabels: ArrayList<String> = ArrayList()
    private val values: ArrayList<Float> = ArrayList()

    /**
     * 右边距
     * */
    private var chartRightMargin: Float = 160f

    /**
     * 底部padding
     * */
    private var bottomPadding: Float = 45f

    /**
     * 左边距
     * */
    private var leftPadding = 20f

    /**
     * 标签之间的距离
     * */
    private var labelMargin = 20f

    /**
     * 当前选中的更新
     * */
    private var selectedIndex = -1


    private val weekLabels = ArrayList<String>()

    private var unitSuffix: String = ""

    init {
        initAttributes(context, attr)
        initPaint()
    }

    open fun getColor_week_paint(): Int {
        return color_week_paint
    }

    private fun initPaint() {
        paint = Paint().apply {
            isAntiAlias = true
        }
        paint?.style = Paint.Style.STROKE
        paint?.strokeWidth = 2f
    }

    private fun initAttributes(context: Context, attr: AttributeSet?) {
        //side padding
        leftPadding = DimensionUtils.dp2px(10f).toFloat()
        // Both paddings replace their pixel defaults with 10dp, and the right margin becomes 86dp,
        // leaving room for the right-aligned y labels.
        labelMargin = DimensionUtils.dp2px(10f).toFloat()

        //right padding
        chartRightMargin = DimensionUtils.dp2px(86f).toFloat()

        // Dimension defaults below are raw pixels, 32 and 30 for the texts and 4 for the line
        // width, not dp.
        val typeArray = context.obtainStyledAttributes(attr, R.styleable.CalendarLineChart)
        //直线纯色
        lineColor = typeArray.getColor(
            R.styleable.CalendarLineChart_line_straight_color,
            ContextColorUtils.getAttrColor(context, R.attr.color_c1f1e1e1e_c1fffffff)
        )
        // 数据文字颜色
        dataTextColor = typeArray.getColor(
            R.styleable.CalendarLineChart_text_data_color,
            ContextColorUtils.getAttrColor(context, R.attr.color_ca61e1e1e_c99ffffff)
        )
        //折线底部数据文字大小
        dataTextSize = typeArray.getDimension(R.styleable.CalendarLineChart_text_data_size, 32f)
        //时间文字颜色
        dateTextColor = typeArray.getColor(
            R.styleable.CalendarLineChart_text_date_color,
            ContextColorUtils.getAttrColor(context, R.attr.color_ca61e1e1e_c99ffffff)
        ) // 折线底部时间颜色

        //折线底部时间文字大小
        dateTextSize = typeArray.getDimension(R.styleable.CalendarLineChart_text_date_size, 30f)

        //折线颜色
        brokenLineColor = typeArray.getColor(
            R.styleable.CalendarLineChart_line_broken_color,
            resources.getColor(R.color.ce35728)
        )
        //折线宽度
        brokenLineWidth = typeArray.getDimension(R.styleable.CalendarLineChart_line_broken_width, 4f)
        typeArray.recycle()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // drawSelectedTooltip runs last so the tooltip box and marker are painted over the line
        // and the grid.
        drawXLabels(canvas)
        drawGridAndYLabels(canvas)
        drawChartLine(canvas)
        drawSelectedTooltip(canvas)
    }

    /**
     * TouchEvent
     * */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every gesture is consumed by returning true, so MOVE and UP keep reaching this view
        // after DOWN; any exception thrown while handling is printed and swallowed.
        try {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Cancelling a pending hide keeps the earlier selection from being cleared in
                    // the middle of a new gesture.
                    hideTimer?.cancel()
                    updateSelectedIndex(event)
                }

                MotionEvent.ACTION_MOVE -> {
                    updateSelectedIndex(event)
                    // While the finger stays within the view's height, the parent is asked not to
                    // intercept so it cannot take over the drag; leaving the view vertically hands
                    // the gesture back to the parent.
                    if(event.y < 0 || event.y > height) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    hideTimer?.cancel()
                    startHideTimer(4L)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * 隐藏 selectedIndex
     * */
    private fun startHideTimer(durationInSeconds: Long) {
        // The countdown lasts 1000 ms per second of duration, so 4 gives 4000 ms; ticks do
        // nothing, and only onFinish clears the selection and redraws, which makes
        // drawSelectedTooltip return early.
        hideTimer = object : CountDownTimer(durationInSeconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                selectedIndex = -1
                invalidate()
            }
        }
        hideTimer?.start()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 更新 selectedIndex
     * */
    @SuppressLint("ClickableViewAccessibility")
    private fun updateSelectedIndex(event: MotionEvent) {
        if (values.isEmpty()) return

        // Fallback when no point lies within half a step: touches right of the plot area choose
        // the last value and all others the first, so with a single value both give index 0.
        var newIndex: Int = if (event.x > width - chartRightMargin) {
            values.size - 1
        } else {
            0
        }

        // The spacing matches drawChartLine, which divides plotWidth by the same count of gaps.
        val step = (width - leftPadding - chartRightMargin) / (values.size - 1)
        for (i in values.indices) {
            val pointX: Float = leftPadding + step * i
            // Hit test within half a step, using the current width. With leftPadding 30 and
            // a step of 100, x=170 is 40 from point 1 at 130, so index 1 is picked.
            if (abs(event.x - pointX) < step / 2) {
                newIndex = i
                break
            }
        }

        if (selectedIndex == newIndex) return

        selectedIndex = newIndex
        invalidate()
    }

    /**
     * 绘制横坐标标签
     * */
    private fun drawXLabels(canvas: Canvas) {
        paint?.strokeWidth = 1f
        paint?.textSize = dateTextSize
        paint?.color = dateTextColor
        paint?.style = Paint.Style.FILL
        val dateRectStart = Rect()
        paint?.textAlign = Paint.Align.LEFT
        paint?.getTextBounds(startDate, 0, startDate.length, dateRectStart)
        // bottomPadding is recomputed on each draw from the start date's measured height plus 62
        // px, so larger date text shrinks the grid.
        bottomPadding = (dateRectStart.height() + 62).toFloat()
        paint?.let {
            // Both dates share a baseline 26 px above the bottom; in non-LTR layouts their word
            // order is reversed, while the start date stays at the left.
            canvas.drawText(
                if (layoutDirection == LAYOUT_DIRECTION_LTR) startDate else reverseWords(
                    startDate
                ), 0 + leftPadding, (height - 26).toFloat(), it
            )
        }
        dateRect = Rect()
        paint?.textAlign = Paint.Align.RIGHT
        paint?.getTextBounds(endDate, 0, endDate.length, dateRect)
        paint?.let {
            canvas.drawText(
                if (layoutDirection == LAYOUT_DIRECTION_LTR) endDate else reverseWords(
                    endDate
                ), width - labelMargin, (height - 26).toFloat(), it
            )
        }
    }

    fun setDataView(
        timeList: List<String>,
        actuaList: List<Float>
    ) {
        // Both lists must be non-empty, since first() and Collections.max throw on empty input,
        // and timeList needs at least as many entries as actuaList because the tooltip indexes
        // weekLabels by value position.
        startDate = timeList.first()
        endDate = timeList.lastOrNull() ?: ""

        weekLabels.clear()
        weekLabels.addAll(timeList)

        unitSuffix = unitSuffix

        // 最大值的平均分成几份
        val average = 5

        maxValue = Collections.max(actuaList)
        minValue = Collections.min(actuaList)
        // A flat series would give a zero range. Adding the maximum's size widens it, so all values
        // of 5 become max 10 and min 5, and of -5 max 0 and min -5. An all-zero series gets a max of 1.
        if (maxValue == minValue) {
            maxValue += if (maxValue == 0f) 1f else abs(maxValue)
        }

        yLabels.clear()
        yLabels.add("$maxValue")
        // Precision is the longest fractional part in any value's string form, so 12.5 and 3.25
        // give 2.
        var precision = actuaList.maxOfOrNull { value ->
            value.toString().split(".").elementAtOrNull(1)?.length.orDefault()
        }
        precision = precision.orDefault()
        // Five equal steps from max to min; for max 100 and min 0 the step is 20, adding labels
        // for 80, 60, 40, 20 and 0 after the unformatted maximum.
        for (i in 1..average) {
            val value = maxValue - (maxValue - minValue) / average * i
            yLabels.add(formatNumber(value, precision, false) ?: "")
        }
        // A new series clears the selection so an old index cannot point past the new values.
        selectedIndex = -1
        values.clear()
        for (v in actuaList) {
            values.add(v.toFloat())
        }

        invalidate()
    }

    /**
     * 绘制标尺刻度和数字
     * */
    private fun drawGridAndYLabels(canvas: Canvas) {
        paint?.color = lineColor
        paint?.strokeWidth = 0.5f

        // The dashes come from this local paint, which shadows the field, so later drawing with
        // the shared paint is not dashed.
        var paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = lineColor
        paint.strokeWidth = 0.5f//画笔的宽度
        paint.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)//虚线
        paint.isAntiAlias = true // 设置抗锯齿

        //网格
        gridHeight = (height - bottomPadding)
        // Six lines at gridHeight/6 times 1 to 6; with gridHeight 600 they sit at 100, 200 and so
        // on down to 600, where the bottom padding begins.
        for (i in 1..6) {
            canvas.drawLine(
                leftPadding,
                gridHeight / 6F * i,
                width - labelMargin,
                gridHeight / 6F * i,
                paint
            )
        }

        //网格标尺Y坐标值
        this.paint?.textSize = dataTextSize
        this.paint?.color = dataTextColor
        this.paint?.textAlign = Paint.Align.LEFT
        for (yLabelNum in yLabels.indices) {
            val rect = Rect()
            val label = yLabels[yLabelNum].toString()
            this.paint?.getTextBounds(label, 0, label.length, rect)
            this.paint?.textAlign = Paint.Align.RIGHT
            this.paint?.let {
                // Label k is drawn 5 px above line k+1, so the maximum sits on the top line and
                // the minimum on the bottom one, right-aligned labelMargin from the right edge.
                canvas.drawText(
                    label,
                    width - labelMargin ,
                    (gridHeight / 6 * (yLabelNum + 1)) - 5,
                    it
                )
            }
        }
    }

    /**
     * 绘制折线
     * */
    private fun drawChartLine(canvas: Canvas) {
        paint?.pathEffect = CornerPathEffect(10F)
        plotWidth = (width - leftPadding - chartRightMargin)
        // scaleHeight is five sixths of gridHeight, the span from the top grid line to the bottom
        // one.
        scaleHeight = ((height - gridHeight / 6 - bottomPadding))
        paint?.style = Paint.Style.STROKE
        paint?.color = brokenLineColor
        paint?.strokeWidth = brokenLineWidth
        val path = Path()
        if (values.size > 0) {
            // Maps a value to y so that maxValue lands on the top line and minValue on the bottom
            // line; with gridHeight 600, max 100 and min 0, the value 40 gives 100 + 5 × 60 = 400.
            // setDataView keeps max and min apart, so the range is never zero.
            path.moveTo(
                leftPadding,
                gridHeight / 6 + (scaleHeight / (maxValue - minValue)) * (maxValue - values[0])
            )
        }
        // Points are spaced evenly across plotWidth; with a single value the loop is skipped and
        // the path holds only its starting move, so no line appears.
        for (i in 1 until values.size) {
            path.lineTo(
                leftPadding + plotWidth / (values.size - 1) * i,
                gridHeight / 6 + (scaleHeight / (maxValue - minValue)) * (maxValue - values[i])
            )
        }
        paint?.let { canvas.drawPath(path, it) }
        paint?.color = Color.RED
    }

    /**
     * 当前选中
     * */
    private fun drawSelectedTooltip(canvas: Canvas) {
        if (selectedIndex == -1) return
        val paint = Paint().apply {
            isAntiAlias = true
            strokeWidth = 3f
            textSize = 30f
            color = this@CalendarLineChartMain.resources.getColor(R.color.cffffff)
        }
        // Both strings are measured with this local paint's 30 px text size, and the wider of the
        // two sets the box width.
        val labelText = "${values[selectedIndex]}$unitSuffix"
        val weekText = weekLabels[selectedIndex]
        val labelRect = Rect()
        paint.getTextBounds(labelText, 0, labelText.length, labelRect)
        val weekRect = Rect()
        paint.getTextBounds(weekText, 0, weekText.length, weekRect)

        paint.color = getColor_week_paint()

        var lineWidth: Int = 0
        if (labelRect.width() > weekRect.width()) {
            lineWidth = 45 + labelRect.width()
        } else {
            lineWidth = 45 + weekRect.width()
        }

        // The box is anchored at (leftPadding, leftPadding) and its width follows the wider of the
        // two texts. Its height fits two text rows and three 5dp gaps.
        val tooltipRect = RectF(
            leftPadding.toFloat(),
            leftPadding.toFloat(),
            leftPadding + leftPadding + maxOf(labelRect.width(), weekRect.width()) + labelMargin,
            leftPadding + DimensionUtils.dp2px(5).toFloat() + weekRect.height() + DimensionUtils.dp2px(5).toFloat() + weekRect.height() + DimensionUtils.dp2px(5).toFloat()
        )
        paint.style = Paint.Style.STROKE
        canvas.drawRoundRect(tooltipRect, 12f, 12f, paint)
        paint.strokeWidth = 1F
        paint.style = Paint.Style.FILL
        // The same colour is drawn twice, first as an outline and then as a fill at alpha 100 of
        // 255, which gives a translucent box with a solid border.
        paint.alpha = 100
        canvas.drawRoundRect(tooltipRect, 12f, 12f, paint)
        paint.alpha = 0
        // Setting the colour replaces the alpha as well, so the text is drawn as fully opaque
        // white despite the alpha of 0 just above.
        paint.color = Color.WHITE
        val fontMetrics = paint.fontMetricsInt
        val fontTotalHeight = fontMetrics.bottom
        paint.textAlign = Paint.Align.RIGHT
        canvas.drawText(
            labelText,
            tooltipRect.right - labelMargin,
            leftPadding.toFloat()  + DimensionUtils.dp2px(5).toFloat() + weekRect.height(),
            paint
            )

        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(
            weekText,
            tooltipRect.centerX(),
            tooltipRect.bottom - DimensionUtils.dp2px(5).toFloat() - weekRect.height() / 4,
            paint
            )

        // 画中心点
        paint.color = brokenLineColor
        paint.style = Paint.Style.FILL
        // Uses the same x and y mapping as drawChartLine, relying on plotWidth and scaleHeight
        // from this draw pass; a single value sits at leftPadding, which avoids dividing by zero.
        val centerX = if (values.size > 1) leftPadding + plotWidth / (values.size - 1) * selectedIndex else leftPadding
        val centerY = gridHeight / 6 + (scaleHeight / (maxValue - minValue)) * (maxValue - values[selectedIndex])
        // An 8 px circle in the line colour with a 4 px black circle on top draws a ring marker.
        canvas.drawCircle(centerX, centerY, 8f, paint)
        paint.color = Color.BLACK
        paint.style = Paint.Style.FILL
        canvas.drawCircle(centerX, centerY, 4f, paint)

        // 重置画笔颜色
        this.paint?.color = Color.BLACK
    }



    /**
     * 非从左到右布局时反转单词顺序
     * */
    private fun reverseWords(input: String): String {
        // Reverses only the order of words split on single spaces, so "Jan 5" becomes "5 Jan"; the
        // letters within each word are unchanged.
        return input.split(" ").reversed().joinToString(" ")
    }
}
