/*
 * Holds a mutable account id and password pair, either of which may be null.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class ResetAccountDetail(var accountId: String?, var password: String?)
