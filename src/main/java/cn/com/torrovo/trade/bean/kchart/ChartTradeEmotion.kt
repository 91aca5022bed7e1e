/*
 * Carries a symbol's sellMarkupOrder and creatTime, all nullable strings.
 */
package cn.com.torrovo.trade.bean.kchart

import androidx.annotation.Keep

@Keep
data class ChartTradeEmotion(
    var symbol: String? = null,
    var sellMarkupOrder: String? = null,
    var creatTime: String? = null,
)
