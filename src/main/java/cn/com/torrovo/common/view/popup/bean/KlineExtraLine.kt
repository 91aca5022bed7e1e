/*
 * Holds five LineItems, filled from ask, bid, profit, loss, open items.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class KlineExtraLine(
    val ask: LineItem,
    val bid: LineItem,
    val tp: LineItem,
    val sl: LineItem,
    val position: LineItem,
)
