/*
 * Chart type option with numeric type, optional name and icon, selected flag.
 */
package cn.com.torrovo.trade.bean

import androidx.annotation.Keep

@Keep
data class TradingViewChartTypeBean(
    var type: Int = 0,
    var typeName: String? = "",
    var typeIcon: Int? = null,
    var isSelected: Boolean = false
){}
