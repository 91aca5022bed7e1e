/*
 * Groups five mutable, nullable LineItem slots: ask, bid, tp, sl and position.
 */
package cn.com.obmerel.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class ExtraLine(
    var ask: LineItem? = null,
    var bid: LineItem? = null,
    var tp: LineItem? = null,
    var sl: LineItem? = null,
    var position: LineItem? = null,
)
