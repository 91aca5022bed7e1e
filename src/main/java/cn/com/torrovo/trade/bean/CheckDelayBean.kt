/*
 * Mutable holder pairing an EnumTradeType with volume, tpParam and slParam strings; @Keep blocks
 * shrinking.
 */
package cn.com.torrovo.trade.bean

import androidx.annotation.Keep
import cn.com.torrovo.data.enums.EnumTradeType

@Keep
data class CheckDelayBean(
    var tradeType: EnumTradeType,
    var inputVolume: String,
    var tpParam: String,
    var slParam: String,
    var isShowOneTapTipsBubble: Boolean = false,
)
