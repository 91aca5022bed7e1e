/*
 * Result holder whose resetSuccessfully is false, not null, when omitted at construction.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class SendEmailToCrmData(
    var resetSuccessfully: Boolean? = false,
    var resetThePassword: String? = null
)
