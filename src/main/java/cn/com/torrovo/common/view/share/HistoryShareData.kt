/*
 * Six immutable text fields for sharing history. Numeric-looking values such as closeTimeLong are
 * kept as strings.
 */
package cn.com.torrovo.common.view.share

import androidx.annotation.Keep

@Keep
data class HistoryShareData(
    val symbol: String,
    val entryPrice: String,
    val avgClosePrice: String,
    val closingPnl: String,
    val cmd: String,
    val closeTimeLong: String,
)
