/*
 * Innermost layer, where code, phoneCountryCode and phoneNum are each nullable strings.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class GetMobileObj(
    val code: String?,
    val phoneCountryCode: String?,
    val phoneNum: String?
)
