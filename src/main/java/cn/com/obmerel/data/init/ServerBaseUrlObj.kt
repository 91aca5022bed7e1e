/*
 * Groups optional base-URL sets, a config and country strings; every field is nullable and starts
 * as null.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class ServerBaseUrlObj(
    var domestic : BaseUrlBean? = null,
    var abroad : BaseUrlBean? = null,
    var config : BaseUrlConfig? = null,
    var currentCountry : String? = null,
    var recommend : String? = null,
)
