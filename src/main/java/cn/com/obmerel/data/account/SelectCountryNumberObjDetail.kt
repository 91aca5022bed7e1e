/*
 * Holds country code, name and number plus mobile, pwd and email, all nullable; only handleType is
 * non-null, defaulting to 0.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class SelectCountryNumberObjDetail(
    var countryCode: String? = null,
    var countryName: String? = null,
    var country: String? = null,
    var countryNum: String? = null,
    var mobile: String? = null,
    var pwd: String? = null,
    var handleType: Int = 0,
    var email: String? = null
) : Serializable
