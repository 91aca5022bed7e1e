/*
 * Pairs one field group with its display text as a single row.
 */
package cn.com.torrovo.trade.data

import androidx.annotation.Keep

@Keep
data class AccountInfoItemBean(var type: AccountAmountType, var value: String)
