/*
 * Four optional strings, each defaulting to null, so construction may omit any.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

@Keep
data class WalletCurrencyJsonData(
    val icon: String? = null,
    val key: String? = null,
    val value: String? = null,
    val description: String? = null
)
