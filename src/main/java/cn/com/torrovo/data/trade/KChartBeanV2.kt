/*
 * Chart response variant with string period and timezone, reusing KChartBean's candle type.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
class KChartBeanV2 {
    var timeZone: String? = null
    var symbol: String? = null
    var period: String? = null
    var klines: List<KChartBean.DataBean.ChartsBean>? = null
}
