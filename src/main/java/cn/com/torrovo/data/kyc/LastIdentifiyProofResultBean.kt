/*
 * Wraps one LastIdentifiyProofResultObjBean in obj, which is non-null even though that object's
 * own fields are nullable.
 */
package cn.com.torrovo.data.kyc

import androidx.annotation.Keep

@Keep
data class LastIdentifiyProofResultBean(
    var obj: LastIdentifiyProofResultObjBean
)
