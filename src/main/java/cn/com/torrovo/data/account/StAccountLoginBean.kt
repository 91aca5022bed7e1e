/*
 * Holds a login response: a code and message plus nested account and session fields, all nullable.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class StAccountLoginBean(
    val code: String?,
    val `data`: Data?,
    val msg: String?
) {
    /**
     * Mutable vars defaulting to null let Data be built empty and filled later.
     */
    @Keep
    data class Data(
        var appUserId: String? = null,
        var token: String? = null,
        var stUserId: String? = null,
        var accountId: String? = null,
        var portfolioId: String? = null,
        var area: String? = null,
        var isAgent: Boolean? = null,
        var accountRegion: String? = null,
        var groupName: String? = null
    )
}
