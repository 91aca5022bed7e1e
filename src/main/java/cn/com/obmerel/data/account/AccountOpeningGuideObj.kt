/*
 * Carries the guide's regulator and type codes plus a step string, each nullable.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class AccountOpeningGuideObj(
    var regulator: Int?,
    var step: String?,
    var type: Int?
)
