/*
 * Immutable display model for one position-detail row, pairing each title string with its value.
 * Every field has a default, so callers can set only what they need.
 */
package cn.com.torrovo.history.data

import android.text.SpannedString
import androidx.annotation.Keep

/**
 * Unset rows read as a manual close, and closingPnl is a SpannedString so it can carry styled
 * text.
 */
@Keep
data class HistoryPositionDetailItemUiData(
    val timeTitle: String = "",
    val time: String = "",
    val volumeTitle: String = "",
    val volume: String = "",
    val priceTitle: String = "",
    val price: String = "",
    val closingPnlTitle: String = "",
    val closingPnl: SpannedString = SpannedString(""),
    val chargesSwapTitle: String = "",
    val chargesSwap: String = "",
    val reasonTitle: String = "",
    val reason: String = "Manual close",
    val comment: String = "",
    val conditions: String = ""
)
