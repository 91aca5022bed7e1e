/*
 * Data class carrying a single nullable countrysName, null by default.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class BaseUrlConfig(
    var countrysName: String? = null
)
