/*
 * Pairs a nullable code with a nullable name; both default to null.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
data class CSConsultItem(
    var code: String? = null,
    var name: String? = null
)
