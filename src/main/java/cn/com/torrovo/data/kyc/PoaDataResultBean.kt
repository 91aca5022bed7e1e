/*
 * Wraps one PoaDataResultObjBean in obj, which cannot be null, unlike the fields inside it.
 */
package cn.com.torrovo.data.kyc

import androidx.annotation.Keep

@Keep
data class PoaDataResultBean(
    var obj: PoaDataResultObjBean
)
