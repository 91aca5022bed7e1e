/*
 * Reuses the whole chart of CalendarLineChartMain and only swaps the colour that
 * getColor_week_paint returns for the selection tooltip box.
 */
package cn.com.torrovo.common.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import cn.com.torrovo.R

class CalendarLineChart @JvmOverloads constructor(context: Context,attr: AttributeSet? = null, defStyleAttr: Int = 0): CalendarLineChartMain(context,attr,defStyleAttr) {
    private val weekPaintColor = ContextCompat.getColor(context, R.color.ce35728)

    override fun getColor_week_paint(): Int {
        return weekPaintColor
    }
}
