package unnamed

import android.content.Context
import cn.com.torrovo.R

/**
 * The localized labels of the indicator parameters that are told apart by label (BOLL, SAR, MACD):
 * the settings rows show them and IndicatorManager matches an edit's label against them.
 */
object IndicatorParamLabels {
    fun getBollNLabel(context: Context): String = context.getString(R.string.indicator_boll_n)
    fun getBollPLabel(context: Context): String = context.getString(R.string.indicator_boll_p)
    fun getSarStartLabel(context: Context): String = context.getString(R.string.indicator_sar_start)
    fun getSarMaxLabel(context: Context): String = context.getString(R.string.indicator_sar_max)
    fun getMacdSLabel(context: Context): String = context.getString(R.string.indicator_macd_s)
    fun getMacdLLabel(context: Context): String = context.getString(R.string.indicator_macd_l)
    fun getMacdMLabel(context: Context): String = context.getString(R.string.indicator_macd_m)
}
