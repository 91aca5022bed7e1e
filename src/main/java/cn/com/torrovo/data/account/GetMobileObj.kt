/*
 * Immutable record of a code, a phone country code and a phone number, all nullable.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class GetMobileObj(
    val code: String?,
    val phoneCountryCode: String?,
    val phoneNum: String?
)
