/*
 * Holds nullable open flags for the wallet and trading accounts.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

@Keep
data class AccountFlagData(
    val openWalletAccountFlag : Boolean? = null,
    val openTradingAccountFlag : Boolean? = null
)
