/*
 * Three nullable strings with no defaults, so every constructor call must pass all three, even if
 * only as null.
 */
package cn.com.torrovo.data.kyc

import androidx.annotation.Keep

@Keep
data class LastIdentifiyProofResultObjBean(
    var status: String?,
    var id: String?,
    var custom_pending_reason: String?
)
