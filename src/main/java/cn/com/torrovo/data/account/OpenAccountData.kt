/*
 * Mutable holder for platform, accountType and currency; each defaults to null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class OpenAccountData(
    var platform: String? = null,
    var accountType: Int? = null,
    var currency: String? = null,
)
