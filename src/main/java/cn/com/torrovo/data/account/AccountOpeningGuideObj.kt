/*
 * Carries three nullable opening-guide values: regulator and type as integers, step as text.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class AccountOpeningGuideObj(
    var regulator: Int?,
    var step: String?,
    var type: Int?
)
