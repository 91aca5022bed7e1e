/*
 * Mutable code and name pair, both nullable and null by default.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

@Keep
data class CSConsultItem(
    var code: String? = null,
    var name: String? = null
)
