/*
 * Serializable breakdown with one nullable TradeObj per market category, plus a profitable-trade
 * percentage kept as text and a trade total.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CategoryObj (
	var commodities: TradeObj? = null,
	var forex: TradeObj? = null,
	var indices: TradeObj? = null,
	var metals: TradeObj? = null,
    var share: TradeObj? = null,
    var crypto: TradeObj? = null,
	var profitableTradesPercent: String? = null,
	var totalTrades: Double? = null
): Serializable
