package cn.com.torrovo.history.data

import android.text.SpannedString
import androidx.annotation.Keep

/**
 * 头部UI展示
 */
@Keep
data class HistoryPositionDetailUIHeader(
    // 交易方向
    val orderType: String = "",
    // 交易方向颜色
    val orderTypeBackGroundColorInt: Int = 0,
    // 交易货币
    val symbol: String = "",
    // 交易币种
    val baseSymbol: String = "",
    // 仓位单号
    val orderId: String = "",
    // 仓位状态颜色，Close or Partial Cut
    val orderStatus: SpannedString = SpannedString(""),
    // 已平仓位文字，def: Closed Volume
    val closedVolumeTitle: String = "",
    // 已平仓位数据，30"
    val closedVolume: String = "",
    // 总仓位数据，50"
    val volume: String = "",
    // 平仓盈亏title，Closing P/L
    val closingPnlTitle: String = "",
    // -9.8USD
    val closingPnl: SpannedString = SpannedString(""),
    val netPnlTitle: String = "",
    val netPnl: SpannedString = SpannedString(""),
    val avgClosePriceTitle: String = "",
    val avgClosePrice: String = "",
    val chargesTitle: String = "",
    val charge: String = "",
    val openedTimeTitle: String = "",
    val openedTime: String = "",
    val closedTimeTitle: String = "",
    val closedTime: String = "",
    val detailsTitle: String = "",
    val openPrice: String = "",
    val cmd: String = "",
    val closeTimeLong: String = ""
)
