/*
 * Immutable position record that keeps the volume, prices, SL, TP, profit, swap and tax values as
 * strings, with account, order type and digits as integers.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class Data(
    val account: Int,
    val comment: String,
    val positionId: String,
    val symbol: String,
    val orderType: Int,
    val volume: String,
    val openTime: Long,
    val openPrice: String,
    val sl: String,
    val tp: String,
    val digits: Int,
    val profit: String,
    val swap: String,
    val taxes: String,
    val totalProfit: String,
)
