/*
 * Wraps one nullable AccountsEquityObj, held in the read-only property obj.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class Data(
    val obj: AccountsEquityObj?
)
