/*
 * Pairs a symbol with its state string; both are required, non-null values.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class MarketCloseData(
    val state: String,
    val symbol: String
)
