/*
 * A trade count and percentage under a name, with every field nullable and mutable.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
data class TradeObj(
    var trades: Double? = null,
    var tradesPercent: Double? = null,
    var name: String? = null,
)
