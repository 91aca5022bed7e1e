/*
 * Immutable holder for a phone number and its country code and country name, each nullable.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class SelectCountryCodeBean(
    val phoneNum:String?,
    val countryCode:String?,
    val countryName:String?
)
