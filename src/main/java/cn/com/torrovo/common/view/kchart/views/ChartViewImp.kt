package cn.com.torrovo.common.view.kchart.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import unnamed.ChartType
import unnamed.CoordinateRender
import unnamed.TimeScaleAdapter

/**
 * The older chart engine's view, written from its one caller (the order screen's time-sharing
 * chart): a plain renderer that fills its background, draws the latitude lines with their prices on
 * the right margin, and draws its lines on a Canvas over the price range of their values.
 */
open class ChartViewImp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /** A line the chart draws: its values set the price range, then it draws itself. */
    interface Line {
        fun values(): List<Float>
        fun draw(canvas: Canvas, chart: ChartViewImp)
    }

    private val lines = ArrayList<Line>()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 10f * resources.displayMetrics.scaledDensity }

    private var coordinateBackground = 0
    private var marginRight = 0
    private var textGravity = CoordinateRender.TextGravity.VERTICAL_CENTER_LINE
    private var type = ChartType.TIME_CHART
    private var latitudeNum = 4
    private var longitudeNum = 4
    private var yPaddingPercent = 0f
    private var scaleAdapter: TimeScaleAdapter? = null
    private var xScaleAdapter: ((position: Int, index: Int, total: Int, x: Float) -> Unit)? = null

    /** The price range of the lines, padded by yPaddingPercent; set by [notifyLastDataChanged]. */
    var yMin = 0f
        private set
    var yMax = 0f
        private set

    fun setCoordinateBackground(color: Int) { coordinateBackground = color }
    fun setMarginRight(px: Int) { marginRight = px }
    fun setCoordinateTextGravity(gravity: CoordinateRender.TextGravity) { textGravity = gravity }
    fun setType(chartType: ChartType) { type = chartType }
    fun setCoordinateLineColor(color: Int) { linePaint.color = color }
    fun setCoordinateTextColor(color: Int) { textPaint.color = color }
    fun setCoordinateLatitudeNum(num: Int) { latitudeNum = num }
    fun setCoordinateLongitudeNum(num: Int) { longitudeNum = num }
    fun setYPaddingPercent(percent: Float) { yPaddingPercent = percent }
    fun setCoordinateScaleAdapter(adapter: TimeScaleAdapter) { scaleAdapter = adapter }

    /** Told, for the time chart, which point stands under each of the three time labels (0 left, 1 middle, 2 right). */
    fun setXScaleAdapter(adapter: (position: Int, index: Int, total: Int, x: Float) -> Unit) { xScaleAdapter = adapter }

    fun addLine(line: Line?) {
        if (line != null) lines.add(line)
    }

    fun clearLines() = lines.clear()

    /** Recomputes the price range after the last point of a line changed. */
    fun notifyLastDataChanged() {
        val all = lines.flatMap { it.values() }.filter { !it.isNaN() }
        if (all.isEmpty()) {
            yMin = 0f
            yMax = 0f
            return
        }
        val min = all.min()
        val max = all.max()
        val padding = (max - min) * yPaddingPercent
        yMin = min - padding
        yMax = max + padding
    }

    /** The right edge of the plot; the prices stand in the margin right of it. */
    fun contentRight(): Float = (width - marginRight).toFloat().coerceAtLeast(0f)

    fun xOf(index: Int, count: Int): Float =
        if (count <= 1) 0f else contentRight() * index / (count - 1)

    fun yOf(value: Float): Float =
        if (yMax == yMin) height / 2f else (yMax - value) / (yMax - yMin) * height

    fun latitudeNum(): Int = latitudeNum
    fun longitudeNum(): Int = longitudeNum
    fun coordinatePaint(): Paint = linePaint

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(coordinateBackground)
        notifyLastDataChanged()
        if (latitudeNum > 0) {
            for (i in 0..latitudeNum) {
                val y = height.toFloat() * i / latitudeNum
                canvas.drawLine(0f, y, contentRight(), y, linePaint)
                val value = yMax - (yMax - yMin) * i / latitudeNum
                val text = scaleAdapter?.format(value) ?: value.toString()
                val baseline = when (textGravity) {
                    CoordinateRender.TextGravity.VERTICAL_CENTER_LINE -> y - (textPaint.ascent() + textPaint.descent()) / 2
                }
                canvas.drawText(text, contentRight() + 4f, minOf(maxOf(baseline, -textPaint.ascent()), height.toFloat()), textPaint)
            }
        }
        lines.forEach { it.draw(canvas, this) }
        if (type == ChartType.TIME_CHART) {
            val total = lines.maxOfOrNull { it.values().size } ?: 0
            if (total > 0) {
                listOf(0, total / 2, total - 1).forEachIndexed { position, index ->
                    xScaleAdapter?.invoke(position, index, total, xOf(index, total))
                }
            }
        }
    }
}
