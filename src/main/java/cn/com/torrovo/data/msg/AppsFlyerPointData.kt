/*
 * Holds an optional AppsFlyerPointParam under the field named Base, null by default.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
data class AppsFlyerPointData(
    val Base: AppsFlyerPointParam? = null
)
