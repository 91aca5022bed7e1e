/*
 * Holds the display-ready values for one history entry: title and value string pairs, styled
 * SpannedString text for status and PnL, and an Int background color for the order type. Every
 * field has an empty or zero default, so an instance can be built with no arguments and filled by
 * name.
 */
package cn.com.torrovo.history.data

import android.text.SpannedString
import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members. As a data class,
 * it compares instances by value and can create modified copies with copy().
 */
@Keep
data class HistoryItemUiData(
    val orderType: String = "",
    val orderTypeBackGroundColorInt: Int = 0,
    val symbol: String = "",
    val baseSymbol: String = "",
    val orderId: String = "",
    val positionId: String = "",
    val orderStatus: SpannedString = SpannedString(""),
    val closingPnlTitle: String = "",
    val closingPnl: SpannedString = SpannedString(""),
    val netPnlTitle: String = "",
    val netPnl: SpannedString = SpannedString(""),
    val closedTotalVolumeTitle: String = "",
    val closedTotalVolume: String = "",
    val volume: String = "",
    val entryPriceTitle: String = "",
    val entryPrice: String = "",
    val chargesSwapTitle: String = "",
    val chargesSwap: String = "",
    val avgClosePriceTitle: String = "",
    val avgClosePrice: String = "",
    val openedTimeTitle: String = "",
    val openedTime: String = "",
    val closedTimeTitle: String = "",
    val closedTime: String = "",
    val openTimeLong: String = "",
    val closeTimeLong:  String = "",
    val cmd:  String = "",
    val openPrice: String = "",
    val lastCloseOrderId: String = "",
    val recentlyCloseOrder: String = ""
)
