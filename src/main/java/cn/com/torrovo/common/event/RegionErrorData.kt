/*
 * Region error payload that HttpCodeInterceptor parses from code 669 responses.
 */
package cn.com.torrovo.common.event

import androidx.annotation.Keep

@Keep
data class RegionErrorData(
    val countryCode: String? = "",
    val userRegion: String? = "",
    val accountRegion: String? = "",
    val serverId: String? = "",
)
