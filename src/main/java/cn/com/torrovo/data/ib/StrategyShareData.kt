/*
 * Share summary for a signal, with copier counts and return rate, all as nullable strings.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
data class StrategyShareData(
    val currentCopiersCount: String? = null,
    val returnRate: String? = null,
    val signalId: String? = null,
    val totalCopiersCount: String? = null,
)
