/*
 * Holds closing and net profit-and-loss values as nullable strings.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep

@Keep
data class HistoryOrderStatisticsBean (
    var closePnl : String?,
    var netPnl: String?
)
