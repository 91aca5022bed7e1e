/*
 * Wraps one KycFunctionPermissionObj as obj, which defaults to null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class KycFunctionPermissionData(
    val obj: KycFunctionPermissionObj? = null
)
