/*
 * Mutable holder of phone, email, token and binding fields, all nullable and null by default.
 */
package cn.com.torrovo.common.event

import androidx.annotation.Keep

@Keep
data class KycSyncData(
    var phoneCode: String? = null,
    var phone: String? = null,
    var phoneCountryCode: String? = null,
    var email: String? = null,
    var token: String? = null,
    var isBind: String? = null,

    )
