/*
 * Wraps a nullable list of AccountBean under obj, which stays null when absent.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class AccountListBean(
    val obj: List<AccountBean>? = null
)
