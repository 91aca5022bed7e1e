/*
 * Holds one open position's figures as preformatted strings, and is Serializable so the whole
 * object can go through Java serialization.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Every string field defaults to empty except roi, which starts as "--" until a value is set.
 */
@Keep
data class PositionBean(
    var tpSlStatus: Int = 0,
    //预估止盈值
    var estimatedTP: String = "",
    //预估止损值
    var estimatedSl: String = "",
    //委托volume
    var volumeAmount: String = "",
    //当前价格
    var currentPriceUI: String = "",
    //开仓价格
    var openPriceUI: String = "",
    //浮动盈亏
    var profitUI: String = "",
    //止盈
    var tpUI: String = "",
    //止损
    var slUI: String = "",
    //库存费
    var swapUI: String = "",
    //佣金
    var commissionUI: String = "",
    var roi: String = "--"
) : Serializable
