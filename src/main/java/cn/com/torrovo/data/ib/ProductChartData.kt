/*
 * Per-product trade statistics, where every field is nullable and defaults to null.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
data class ProductChartData(
    val product: String? = null,
    val baseSymbol: String? = null,
    val profitableTradesPercent: Double? = null,
    val trades: Int? = null,
    val tradesPercent: Double? = null,
)
