package unnamed

import android.content.res.Resources
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.ContextCompat
import cn.com.torrovo.R

/**
 * The K-line charts' shared measures (in px, from dp on this device), colours, candle counts and
 * the price digits of the symbol on show.
 */
object ChartConfig {

    private fun px(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    private fun sp(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)

    private fun color(res: Int): Int = ContextCompat.getColor(AppContext.get(), res)

    // ---- the symbol on show ----

    /** Price digits of the symbol on show (its quotes' decimal places). */
    @JvmStatic
    var digits: Int = 2

    /** Index of the candle under the cross line, or the last one. */
    @JvmStatic
    var selectedIndex: Int = 0

    /** Open orders of the symbol on show that the time-share chart labels. */
    @JvmStatic
    var mainOrderCount: Int = 0
        private set

    @JvmStatic fun digits(): Int = digits
    @JvmStatic fun setPrecision(value: Int) { digits = value }
    @JvmStatic fun updateMainOrderCount(count: Int) { mainOrderCount = count }

    // ---- candles on screen ----

    @JvmStatic fun getShownPointNums(): Int = 60
    @JvmStatic fun getMinPointNums(): Int = 20
    @JvmStatic fun getMaxPointNums(): Int = 200

    // ---- measures ----

    @JvmStatic fun thinStrokeWidth(): Float = px(0.5f)
    @JvmStatic fun cornerRadius(): Float = px(1f)
    @JvmStatic fun boldStrokeWidth(): Float = px(2f)
    @JvmStatic fun strokeWidth(): Float = px(1f)
    @JvmStatic fun lineWidth(): Int = px(1f).toInt().coerceAtLeast(1)
    @JvmStatic fun textPadding(): Float = px(4f)
    @JvmStatic fun iconSize(): Float = px(8f)
    @JvmStatic fun iconHeight(): Float = px(6f)
    @JvmStatic fun labelMarginLeft(): Float = px(8f)
    @JvmStatic fun labelTextSize(): Float = sp(10f)
    @JvmStatic fun labelTextSizeLarge(): Float = sp(12f)
    @JvmStatic fun priceLabelBorder(): Float = px(1f)
    @JvmStatic fun timeTextOffsetY(): Float = px(12f)
    @JvmStatic fun indicatorSpacing(): Int = px(4f).toInt()
    @JvmStatic fun indicatorTextHeight(): Float = sp(10f)
    @JvmStatic fun logoMarginBottom(): Float = px(8f)
    @JvmStatic fun defaultLogoMarginBottom(): Float = px(8f)
    @JvmStatic fun logoOffsetBottom(): Float = px(24f)
    @JvmStatic fun logoWidth(): Int = px(60f).toInt()
    @JvmStatic fun logoMarginLeft(): Int = px(8f).toInt()
    @JvmStatic fun loupeDiameter(): Float = px(100f)
    @JvmStatic fun bottomHeight(): Float = px(20f)
    @JvmStatic fun getTextOffset(): Float = px(4f)
    @JvmStatic fun getPadding(): Float = px(4f)
    @JvmStatic fun getPointRadius(): Float = px(4f)
    @JvmStatic fun getLabelBottomOffset(): Float = px(1f)
    /** The gap between one indicator value and the next in a pane's title row. */
    @JvmStatic fun valueGap(): Float = px(8f)

    // ---- the smooth scroller's distance bands and steps ----

    @JvmStatic fun minDistance(): Float = px(2f)
    @JvmStatic fun tinyDistance(): Float = px(1f)
    @JvmStatic fun smallDistance(): Float = px(10f)
    @JvmStatic fun shortDistance(): Float = px(2f)
    @JvmStatic fun mediumDistance(): Float = px(20f)
    @JvmStatic fun moderateDistance(): Float = px(3f)
    @JvmStatic fun largeDistance(): Float = px(40f)
    @JvmStatic fun largerDistance(): Float = px(80f)
    @JvmStatic fun wideDistance(): Float = px(20f)
    @JvmStatic fun hugeDistance(): Float = px(160f)
    @JvmStatic fun farDistance(): Float = px(320f)
    @JvmStatic fun farthestDistance(): Float = px(640f)
    @JvmStatic fun slowMediumDistance(): Float = px(40f)
    @JvmStatic fun slowLargeDistance(): Float = px(80f)
    @JvmStatic fun slowStepDistance(): Float = px(30f)

    // ---- the time-share chart ----

    @JvmStatic fun textColor(): Int = color(R.color.chart_text)
    @JvmStatic fun tickTextSize(): Float = sp(10f)
    @JvmStatic fun xTextSize(): Float = sp(10f)
    @JvmStatic fun buyLineColor(): Int = color(R.color.chart_red)
    @JvmStatic fun buyLineWidth(): Float = px(1f)
    @JvmStatic fun buyLineStyle(): Int = 255
    @JvmStatic fun axisColor(): Int = color(R.color.chart_grid_line)
    @JvmStatic fun indicatorLineColor(): Int = color(R.color.chart_green)
    @JvmStatic fun indicatorLineWidth(): Float = px(1f)
    @JvmStatic fun indicatorLineAlpha(): Int = 255
    @JvmStatic fun coordinateBackground(): Int = color(R.color.chart_selected_value_text)
    @JvmStatic fun coordinateLineColor(): Int = color(R.color.chart_grid_line)
    @JvmStatic fun coordinateTextColor(): Int = color(R.color.chart_price_text)
    /** The right margin (dp) where the price labels stand. */
    @JvmStatic fun marginRight(): Float = 50f
    @JvmStatic fun latitudeNum(): Int = 4
    @JvmStatic fun longitudeNum(): Int = 4
    @JvmStatic fun yPaddingPercent(): Float = 0.1f

    // ---- the older landscape chart ----

    @JvmStatic fun getTypeface(): Typeface = Typeface.DEFAULT
    @JvmStatic fun getRiseColor(): Int = color(R.color.chart_green)
    @JvmStatic fun getFallColor(): Int = color(R.color.chart_red)
    @JvmStatic fun getPositiveBarColor(): Int = color(R.color.chart_green)
    @JvmStatic fun getNegativeBarColor(): Int = color(R.color.chart_red)
    @JvmStatic fun getMacdZeroLineColor(): Int = color(R.color.chart_grid_line)
    @JvmStatic fun getIndicatorBgColor(): Int = color(R.color.chart_selected_value_bg)
    @JvmStatic fun getIndicatorTextColor(): Int = color(R.color.chart_selected_value_text)
    @JvmStatic fun getIndicatorLineColor(): Int = color(R.color.chart_selected_line)
    @JvmStatic fun getBuyLineBgColor(): Int = color(R.color.chart_red)
    @JvmStatic fun getBuyLineTextColor(): Int = color(R.color.chart_selected_value_text)
    @JvmStatic fun getBuyLineColor(): Int = color(R.color.chart_red)
}
