/*
 * Wraps one nullable Boolean value that defaults to false rather than null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class OpenWalletObj(
    var value: Boolean? = false,
)
