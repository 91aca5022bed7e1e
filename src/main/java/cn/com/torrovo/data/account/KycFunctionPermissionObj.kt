/*
 * Holds a user's KYC function permission result for one config, with the permitted levels and a
 * guidance flag.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

/**
 * Every field is a mutable var defaulting to null.
 */
@Keep
data class KycFunctionPermissionObj(
    var userId: String? = null,
    var kycConfigId: String? = null,
    var kycConfigCode: String? = null,
    var hasPermission: Boolean? = null,
    var hasPermissionLevels: List<String>? = null,
    var guidance: Boolean? = null
)
