/*
 * Draws a line chart of float values over string time labels. setData stores the labels and
 * values, computes the value range and six y-axis labels, and onDraw paints the start and end
 * dates, a dashed grid with y labels, the polyline and, while a point is selected, a tooltip box
 * plus a marker on that point. A touch down or move selects the nearest point by x, and a lift or
 * cancel starts a 4-second countdown that clears the selection. The drawing steps pass layout
 * state along: drawAxisLabels sets bottomPadding, drawGrid sets plotHeight, drawCurve sets
 * plotWidth and baseY, and drawTooltip reads them, so the call order in onDraw matters.
 */
package cn.com.obmerel.common.view.custom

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
import cn.com.obmerel.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Collections
import java.util.Locale
import kotlin.math.abs
import unnamed.ListUtils
import unnamed.DimensionUtils
import unnamed.ThemeManager

class CalendarLineChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    /**
     * Shared Paint that every drawing step changes in turn; each step sets the color, size and
     * style it needs before drawing.
     */
    private var paint: Paint? = null

    private var lineColor = 0

    private var textDataColor = 0

    private var textDateColor = 0

    private var brokenLineColor = 0

    private var textDataSize = 0f

    private var textDateSize = 0f

    private var brokenLineWidth = 0f

    /**
     * minValue and maxValue bound the scale; setData raises maxValue when the two are equal so the
     * range is never zero.
     */
    private var minValue = 0f

    private var maxValue = 0f

    /**
     * Rect filled with the measured bounds of endLabel in drawAxisLabels and read again in
     * drawTooltip.
     */
    private var rightTextBounds: Rect? = null

    /**
     * Height above the bottom label area, set in drawGrid; each grid row is one sixth of it.
     */
    private var plotHeight = 0f

    private var plotWidth = 0f

    /**
     * Vertical span in pixels that the value range is scaled onto, set in drawCurve.
     */
    private var baseY = 0f

    /**
     * Integer pixel spacing between points; updateSelectionByTouch recomputes it from the current
     * width before using it.
     */
    private var stepX = 0

    private var startLabel = ""

    private var endLabel = ""
    private val yLabels = ArrayList<Float>()
    private val values = ArrayList<Float>()

    private var timer: CountDownTimer? = null

    /**
     * The 160 default is replaced by 86dp in init; this width on the right is excluded from the
     * plotted area and holds the y labels.
     */
    private var rightPadding = 160f

    /**
     * Stays at 45 only until the first drawAxisLabels call, which replaces it with the label text
     * height plus 62.
     */
    private var bottomPadding = 45f

    private var leftPadding = 20f

    private var rightMargin = 20f

    /**
     * -1 means no point is selected and no tooltip is drawn.
     */
    private var selectedIndex = -1 // 选中轴索引
    private val xLabels = ArrayList<String>()  // 用于存储时间标签
    private var unit: String = "" // 单位

    init {
        initAttributes(context,attrs)
        initPaint()
    }


    /**
     * The three paddings are fixed in dp whatever the XML says. The other values come from
     * attributes, with raw pixel fallbacks of 32 and 30 for the text sizes and 4 for the line
     * width.
     */
    private fun initAttributes(context: Context,attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalendarLineChart)
        leftPadding = DimensionUtils.dp2px(10f).toFloat()
        rightMargin = DimensionUtils.dp2px(10f).toFloat()
        rightPadding = DimensionUtils.dp2px(86f).toFloat()
        lineColor = typedArray.getColor(R.styleable.CalendarLineChart_line_straight_color,
            resources.getColor(R.color.ce0e0e0)
        )
        textDataColor = typedArray.getColor(R.styleable.CalendarLineChart_text_data_color,
            resources.getColor( R.color.c868686)
        )
        textDataSize = typedArray.getDimension(R.styleable.CalendarLineChart_text_data_size, 32f)

        textDateColor = typedArray.getColor( R.styleable.CalendarLineChart_text_date_color,
            ThemeManager.getInstance().getAttrColor(context, R.attr.color_ca63d3d3d_c99ffffff)
        )
        textDateSize = typedArray.getDimension(R.styleable.CalendarLineChart_text_date_size, 30f)
        brokenLineColor = typedArray.getColor(R.styleable.CalendarLineChart_line_broken_color,
            resources.getColor(R.color.c3eadff,null)
        )
        brokenLineWidth = typedArray.getDimension(R.styleable.CalendarLineChart_line_broken_width, 4f)
        typedArray.recycle()
    }

    /**
     * 初始化画笔
     */
    private fun initPaint() {
        paint = Paint().apply {
            isAntiAlias = true
        }
        paint?.style = Paint.Style.STROKE
        paint?.strokeWidth = 2f
    }



    /**
     * 设置数值
     */
     fun setData(timeList: List<String>, actuaList: List<Float>) {
        // The first and last time strings become the two labels drawn under the chart.
        startLabel = ListUtils.first(timeList) as String
        endLabel = ListUtils.last(timeList) as String

        xLabels.clear()
        xLabels.addAll(timeList)
        unit = unit

        // Collections.max and Collections.min throw NoSuchElementException on an empty list, so
        // actuaList needs at least one value.
        maxValue = Collections.max(actuaList)
        minValue = Collections.min(actuaList)
        
        // Equal min and max would make the scale divide by zero, so max is raised by its own
        // magnitude, or by 1 when it is zero. For example, all 5f gives a range of 5 to 10, and
        // all 0f gives 0 to 1.
        if (minValue == maxValue){
            maxValue += if (maxValue == 0f) 1f else abs(maxValue)
        }
        

        // The labels are max followed by five evenly spaced steps down to min, each rounded to one
        // decimal by formatting and parsing back. For example, max 10 and min 0 give 10.0, 8.0,
        // 6.0, 4.0, 2.0, 0.0.
        yLabels.clear()
        yLabels.add(maxValue)
        //格式化保留一位小数
        val df = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
        val decimalFormat = DecimalFormat("##0.0", df)
        df.decimalSeparator = '.'
        decimalFormat.decimalFormatSymbols = df
        for (i in 1..5) {
            yLabels.add(decimalFormat.format(maxValue - (maxValue - minValue) / 5 * i).toFloat())
        }
        selectedIndex = -1
        values.clear()
        values.addAll(actuaList)
        stepX = ((width - leftPadding - rightPadding) / (values.size - 1)).toInt()
        invalidate()
    }

    /**
     * Draws six dashed lines at plotHeight/6*i for i in 1..6, so the last line lies on plotHeight.
     * Label i is drawn just above line i+1, so the max label sits on the top line and the min
     * label on the bottom. For example, height 400 and bottomPadding 100 give plotHeight 300 and
     * lines at 50, 100 and so on up to 300.
     */
    private fun drawGrid(canvas: Canvas) {
        // 绘制网格线
        paint?.color = lineColor
        paint?.strokeWidth = 0.5f
        val mPaint = Paint()
        mPaint.style = Paint.Style.FILL
        mPaint.color = lineColor // 设置线条颜色
        mPaint.strokeWidth = 0.5f // 设置线条宽度
        mPaint.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f) // 设置虚线效果
        mPaint.isAntiAlias = true
        // Depends on the bottomPadding that drawAxisLabels has just set in the same onDraw pass.
        plotHeight = height - bottomPadding
        for (i in 1..6) {
            canvas.drawLine(
                leftPadding + 0f,
                plotHeight / 6 * i.toFloat(),
                width - rightMargin,
                plotHeight / 6 * i.toFloat(),
                mPaint
            )
        }

        paint?.textSize = textDataSize
        paint?.color = textDataColor
        paint?.textAlign = Paint.Align.LEFT

        // Y轴坐标
        for (i in yLabels.indices) {
            val bounds = Rect()
            val data = yLabels[i].toString()
            paint?.getTextBounds(data, 0, data.length, bounds)
            // Y labels are right-aligned at width - rightMargin, inside the rightPadding strip
            // that the curve doesn't use.
            paint?.textAlign = Paint.Align.RIGHT
            paint?.let {
                canvas.drawText(
                    data,
                    width - rightMargin,
                    plotHeight / 6 * (i + 1) - 5,
                    it
                )
            }
        }
    }


    /**
     * The start label is left-aligned at leftPadding and the end label right-aligned at width -
     * rightMargin, both with a baseline 26px above the bottom edge.
     */
    private fun drawAxisLabels(canvas: Canvas) {

        // 设置日期文字画笔
        paint?.strokeWidth = 1.0f
        paint?.textSize = textDateSize
        paint?.color = textDateColor
        paint?.style = Paint.Style.FILL

        // 初始化rect的范围
        var bounds = Rect()
        paint?.textAlign = Paint.Align.LEFT
        paint?.getTextBounds(startLabel, 0, startLabel.length, bounds)
        // For example, a start label 28px tall gives bottomPadding 28 + 26 + 36 = 90.
        bottomPadding = (bounds.height() + 26 + 36).toFloat()
        // 底部留白 = 文字高度 + 26 + 36，文字底部位置为 height - 26
        paint?.let {
            canvas.drawText(
                startLabel, leftPadding + 0f, (height - 26).toFloat(), it
            )

        }
        bounds = Rect()
        // The field shares this Rect, so the end label bounds measured next are what drawTooltip
        // sees.
        rightTextBounds = bounds
        paint?.textAlign = Paint.Align.RIGHT
        paint?.getTextBounds(endLabel, 0, endLabel.length, bounds)
        // 计算文字底部位置
        paint?.let {
            canvas.drawText(
                endLabel, width - rightMargin, (height - 26).toFloat(), it
            )
        }
    }

    /**
     * 绘制曲线
     */
    private fun drawCurve(canvas: Canvas) {
        // Rounds the joints of the polyline with radius 10; the shared paint keeps this effect
        // after the curve is drawn.
        paint?.pathEffect = CornerPathEffect(10f)
        plotWidth = width - leftPadding - rightPadding
        // Since plotHeight is height - bottomPadding, baseY equals five sixths of plotHeight. The
        // y formula below therefore maps max to the top grid line and min to the bottom one: with
        // plotHeight 300, baseY is 250, max lands at 50 and min at 300.
        baseY = height - plotHeight / 6 - bottomPadding

        paint?.style = Paint.Style.STROKE
        paint?.color = brokenLineColor
        paint?.strokeWidth = brokenLineWidth
        val path = Path()
        if (values.size > 0) {
            // Point i sits at x = leftPadding + plotWidth/(n-1)*i; with a single value only this
            // moveTo runs.
            path.moveTo(leftPadding, plotHeight / 6 + baseY / (maxValue - minValue) * (maxValue - values[0]))
        }
        for (i in 1 until  values.size) {
            path.lineTo(leftPadding + plotWidth / (values.size -1) * i,
                plotHeight / 6 + baseY / (maxValue - minValue) * (maxValue - values[i]))
        }

        paint?.let {
            canvas.drawPath(path, it)
        }
        paint?.color = Color.RED
    }


    /**
     * 定时器到时后自动清除选中点
     */
    private fun startAutoResetTimer(seconds: Long) {
        // Ticks are ignored, and onFinish clears the selection and redraws after the given
        // seconds. Each call replaces the timer reference, so onTouchEvent cancels the previous
        // timer before starting a new one.
        timer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                selectedIndex = -1
                invalidate()
            }
        }
        timer?.start()
    }



    /**
     * The bubble is pinned at (leftPadding, leftPadding). Its width is leftPadding plus the wider
     * of the two texts plus rightMargin, and its height is three 5dp gaps plus twice the time text
     * height.
     */
    private fun drawTooltip(canvas: Canvas) {
        if (selectedIndex == -1) {
            // 如果没有选中项，就不绘制气泡框
            return
        }

        // 设置画笔
        val mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.strokeWidth = 3f
        mPaint.textSize = 30f
        mPaint.color = resources.getColor(R.color.cffffff)
        // 获取选中的横纵坐标文本
        val yValueText = values[selectedIndex].toString() + unit
        val xValueText = xLabels[selectedIndex]

        // 计算横纵坐标文本的宽度和高度
        val yValueBounds = Rect()
        mPaint.getTextBounds(yValueText, 0, yValueText.length, yValueBounds)
        val xValueBounds = Rect()
        mPaint.getTextBounds(xValueText, 0, xValueText.length, xValueBounds)

        // 设置气泡背景颜色
        mPaint.color = Color.parseColor("#d72d2b")
        val dataPointCount = values.size // 获取数据点的总数

        val rect = height -
                (rightTextBounds?.height() ?: 0)

        //计算背景宽度
        val width = if (yValueBounds.width() > xValueBounds.width()) {
            yValueBounds.width()
        } else {
            xValueBounds.width()
        }
        //背景区域
        val bubbleRect = RectF(
            leftPadding, leftPadding, leftPadding + leftPadding + width +
                    rightMargin, leftPadding +
                    DimensionUtils.dp2px(5).toFloat() + xValueBounds.height() +
                    DimensionUtils.dp2px(5).toFloat() + xValueBounds.height() + DimensionUtils.dp2px(5).toFloat()
        )

        // An opaque outline is drawn first, and then the same rounded rect is filled at alpha 100.
        mPaint.style = Paint.Style.STROKE
        canvas.drawRoundRect(
            bubbleRect, 12f, 12f, mPaint
        )
        //重置画笔
        mPaint.strokeWidth = 1f
        mPaint.style = Paint.Style.FILL
        // 设置透明度
        mPaint.alpha = 100

        //填充无边框区域
        canvas.drawRoundRect(
            bubbleRect, 12f, 12f, mPaint
        )
        // This alpha is overridden at once, because setting the color to white also sets alpha to
        // 255, so both texts are opaque.
        mPaint.alpha = 0

        // 设置文本颜色为白色
        mPaint.color = Color.WHITE

        // 绘制气泡文本
        val baseline = mPaint.fontMetricsInt.bottom
        mPaint.textAlign = Paint.Align.RIGHT
        // The value text is right-aligned, with its baseline one 5dp gap plus the time text height
        // below the top of the bubble.
        canvas.drawText(yValueText, bubbleRect.right - rightMargin,
            bubbleRect.top + DimensionUtils.dp2px(5).toFloat() + xValueBounds.height(), mPaint)

        // 绘制时间文本
        mPaint.textAlign = Paint.Align.CENTER
        canvas.drawText(
            xValueText,
            bubbleRect.centerX(),
            bubbleRect.bottom - DimensionUtils.dp2px(5).toFloat() - xValueBounds.height()/4,
            mPaint
        )

        // 绘制选中的数据点
        mPaint.color = brokenLineColor
        mPaint.style = Paint.Style.FILL
        // Uses the same x and y formulas as drawCurve, so it relies on the plotWidth and baseY set
        // earlier in this frame; it draws an 8px dot in the line color with a 4px black center.
        canvas.drawCircle(
            leftPadding + (plotWidth / (values.size -1) * selectedIndex),
            plotHeight / 6 + baseY / (maxValue - minValue) * (maxValue -
                    values[selectedIndex]), 8f, mPaint
        )
        mPaint.color = Color.BLACK // 中间点显示极小的黑色点
        mPaint.style = Paint.Style.FILL
        canvas.drawCircle(
            leftPadding + (plotWidth / (values.size -1) * selectedIndex),
            plotHeight / 6 + baseY / (maxValue - minValue) * (maxValue -
                    values[selectedIndex]), 4f, mPaint
        )
        paint?.color = Color.BLACK
    }


    /**
     * The order is required: labels set bottomPadding, the grid sets plotHeight, the curve sets
     * plotWidth and baseY, and the tooltip reads all of them.
     */
    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)
        drawAxisLabels(canvas)
        drawGrid(canvas)
        drawCurve(canvas)
        drawTooltip(canvas)
    }


    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(event)
    }

    /**
     * Always returns true so that the view keeps receiving move and up events after a down;
     * exceptions are printed and swallowed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    timer?.cancel()
                    updateSelectionByTouch(event)
                }

                MotionEvent.ACTION_MOVE -> {
                    updateSelectionByTouch(event)
                    // 当触摸点超出边界时，允许父容器继续滑动
                    if (event.y < 0 || event.y > height) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }

                // Lifting or cancelling starts the 4-second countdown that clears the tooltip.
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    timer?.cancel()
                    startAutoResetTimer(4)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }
    /**
     * The index starts at 0, and a touch right of width - rightPadding selects the last point
     * unless the loop finds a point within half a step. The loop picks the first point closer than
     * stepX/2, using integer halving. For example, with leftPadding 30 and stepX 100, x=175
     * selects index 1, while x=180 is exactly 50 from both points 1 and 2 and keeps index 0.
     */
    private fun updateSelectionByTouch(event: MotionEvent){
        var index = 0
        if (values.isEmpty()) return
        stepX = ((width - leftPadding - rightPadding) / (values.size - 1)).toInt()
        if (event.x > width - rightPadding) {
            index = values.size - 1
        }
        for (i in values.indices) {
            if (abs(event.x - (leftPadding + stepX * i)) < stepX / 2) {
                index = i
                break
            }
        }
        // A redraw happens only when the selected index changes.
        if (selectedIndex == index) return
        // 更新选中的数据点索引
        selectedIndex = index
        invalidate()
    }
}
