/*
 * Pairs a numeric code and message with an account number, all nullable.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

@Keep
data class CreateWalletAccountData(
    val code: Int? = null,
    val message : String? = null,
    val accountNo : String? = null
)
