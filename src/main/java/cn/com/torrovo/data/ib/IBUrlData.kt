/*
 * Wraps a nullable IBUrlBean holding a url and a crmUserId, both nullable.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
data class IBUrlData(
    val obj: IBUrlBean?
) {
    @Keep
    data class IBUrlBean(
        val url: String? = "",
        val crmUserId: String? = null,
    )
}
