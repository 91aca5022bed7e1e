/*
 * Innermost base URL layer, holding domestic and abroad BaseUrlBean entries, a BaseUrlConfig, and
 * region, country and token strings, all mutable and null by default.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class ServerBaseUrlObj(
    var domestic: BaseUrlBean? = null,
    var abroad: BaseUrlBean? = null,
    var config: BaseUrlConfig? = null,
    var currentCountry: String? = null,
    var recommend: String? = null,
    var xtoken: String? = null,
    var userRegion: String? = null,
    var accountRegion: String? = null,
    var deviceRegion: String? = null,
    var countryId: String? = null
)
