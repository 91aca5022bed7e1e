/*
 * Holds a nullable Boolean result, which is null when omitted.
 */
package cn.com.torrovo.data.card

import androidx.annotation.Keep

@Keep
data class CardUpdatePaymentSettingData(
    val result: Boolean? = null
)
