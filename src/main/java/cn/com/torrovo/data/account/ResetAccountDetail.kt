/*
 * Carries a nullable accountId and password, both as plain strings.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class ResetAccountDetail(
    var accountId: String?,
    var password: String?,
)
