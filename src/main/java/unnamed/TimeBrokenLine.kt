package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import androidx.core.graphics.ColorUtils
import cn.com.torrovo.common.view.kchart.views.ChartViewImp

/**
 * The time-sharing chart's price line of the older chart view: the closes of the last
 * [visibleCount] minutes from [offset] on, a stroke with a gradient fill under it, optionally the
 * vertical grid, the price axis (prices in [setDigits] digits) and the time axis.
 */
class TimeBrokenLine(context: Context) : ChartViewImp.Line {

    private val density = context.resources.displayMetrics.density
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    private var values: List<String> = emptyList()
    private var helper: TimeChartHelper? = null
    private var gradientStart = 0
    private var gradientEnd = 0
    private var gradientAlpha = 0
    private var showGrid = false
    private var showYAxis = false
    private var showXAxis = false
    private var digits = 2

    /** The size of the time labels on the time axis. */
    var xTextSize = 0f

    /** How many minutes the chart shows. */
    val visibleCount: Int = ChartConfig.getShownPointNums()

    /** The first value drawn; the last value ends the visible window. */
    var offset = 0

    fun setValues(list: List<String>) { values = list }
    fun setHelper(value: TimeChartHelper) { helper = value }
    fun setStrokeColor(color: Int) { strokePaint.color = color }

    /** The fill runs from [start] (at [alpha] of 255) under the line to [end] at the bottom. */
    fun setGradientColors(start: Int, end: Int, alpha: Int) {
        gradientStart = start
        gradientEnd = end
        gradientAlpha = alpha
    }

    fun setTextColor(color: Int) { textPaint.color = color }
    fun setTextSize(size: Float) { textPaint.textSize = size }
    fun setShowGrid(show: Boolean) { showGrid = show }
    fun setShowYAxis(show: Boolean) { showYAxis = show }
    fun setShowXAxis(show: Boolean) { showXAxis = show }
    fun setDigits(value: Int) { digits = value }

    /** Drops the path drawn last. */
    fun reset() { path.reset() }

    private fun visible(): List<Float> =
        values.drop(offset.coerceAtLeast(0)).mapNotNull { it.toFloatOrNull() }

    override fun values(): List<Float> = visible()

    override fun draw(canvas: Canvas, chart: ChartViewImp) {
        val points = visible()
        val place = helper ?: TimeChartHelper(chart, null)
        val bottom = chart.height.toFloat()
        val right = chart.contentRight()
        val grid = chart.coordinatePaint()
        if (showGrid && chart.longitudeNum() > 0) {
            for (i in 0..chart.longitudeNum()) {
                val x = right * i / chart.longitudeNum()
                canvas.drawLine(x, 0f, x, bottom, grid)
            }
        }
        if (showXAxis) canvas.drawLine(0f, bottom, right, bottom, grid)
        if (showYAxis) canvas.drawLine(right, 0f, right, bottom, grid)
        if (points.isEmpty()) return

        reset()
        points.forEachIndexed { i, v ->
            val x = place.xOf(i, points.size)
            val y = place.yOf(v)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        val fill = Path(path).apply {
            lineTo(place.xOf(points.size - 1, points.size), bottom)
            lineTo(place.xOf(0, points.size), bottom)
            close()
        }
        fillPaint.shader = LinearGradient(
            0f, points.minOf { place.yOf(it) }, 0f, bottom,
            ColorUtils.setAlphaComponent(gradientStart, gradientAlpha), gradientEnd, Shader.TileMode.CLAMP
        )
        canvas.drawPath(fill, fillPaint)
        canvas.drawPath(path, strokePaint)

        if (showYAxis) {
            // The highest and lowest close on the left of the plot.
            val max = points.max()
            val min = points.min()
            canvas.drawText(NumberUtil.format(max, digits, true), 2f, place.yOf(max) - textPaint.descent(), textPaint)
            canvas.drawText(NumberUtil.format(min, digits, true), 2f, place.yOf(min) - textPaint.ascent(), textPaint)
        }
    }
}
