/*
 * Holds one wallet asset-flow entry; every field is nullable, and the amount and balance stay
 * strings rather than parsed numbers.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

@Keep
data class WalletAssetFlowListBean(
    val id: String?,
    val originalTradeStyle: String?,
    val tradeType: String?,

    val tradeDate: String?,
    val tradeTimestamp: Long?,

    val fromCurrency: String?,

    val tradeAmt: String?,
    val tradeDirection: String?,
    val balance: String?,
    val businessOrderId: String?
)
