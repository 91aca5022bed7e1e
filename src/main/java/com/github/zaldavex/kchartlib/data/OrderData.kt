/*
 * Holds one order's display fields with defaults of empty strings, false and zero, so it can be
 * built with no arguments.
 */
package com.github.zaldavex.kchartlib.data

import androidx.annotation.Keep

@Keep
data class OrderData(
    var volume: String = "",
    var orderNum: String = "",
    var isBuy: Boolean = false,
    var openPrice: Float = 0.0f,
    var takeProfit: Float = 0.0f,
    var stopLoss: Float = 0.0f,
    var orderType: String = "",
    var profitUI: String = "",
    var currencyType: String = ""
)
