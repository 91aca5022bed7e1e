/*
 * Per-category TradeObj statistics plus overall profitable-trade percentage, total trades and an
 * offline flag; every field defaults to null.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
data class CategoryObj(
    var commodities: TradeObj? = null,
    var forex: TradeObj? = null,
    var indices: TradeObj? = null,
    var metals: TradeObj? = null,
    var share: TradeObj? = null,
    var crypto: TradeObj? = null,

    var profitableTradesPercent: String? = null,
    var totalTrades: Double? = null,

    val offLine: Boolean? = null
)
