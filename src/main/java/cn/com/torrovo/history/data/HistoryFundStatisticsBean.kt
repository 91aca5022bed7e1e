/*
 * Holds the deposit and withdrawal totals as nullable strings.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep

@Keep
data class HistoryFundStatisticsBean(
    // Total Deposit
    var totalDeposit: String?,
    // Total Withdrawal
    var totalWithdraw: String?
)
