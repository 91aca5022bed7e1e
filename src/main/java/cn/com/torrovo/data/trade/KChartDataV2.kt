/*
 * Mirrors KChartBeanV2 but holds candles as the chart library's KLineEntity; all fields default
 * null.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import com.github.zaldavex.kchartlib.helper.bean.KLineEntity

@Keep
data class KChartDataV2(
    var timeZone: String? = null ,
    var symbol: String? = null,
    var period: String? = null,
    var klines: List<KLineEntity>? = null,
)
