/*
 * Holds a list of AccountBean entries in obj, null by default.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class AccountListBean(
    val obj: List<AccountBean>? = null
)
