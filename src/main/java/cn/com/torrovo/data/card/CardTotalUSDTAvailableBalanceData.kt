/*
 * Holds the total USDT available balance as a nullable string.
 */
package cn.com.torrovo.data.card

import androidx.annotation.Keep

@Keep
data class CardTotalUSDTAvailableBalanceData(
    var totalUSDTAvailableBalance: String? = null
)
