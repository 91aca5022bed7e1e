/*
 * Wraps a single nullable SelectCountryCodeBean under the key obj.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class SelectCountryCodeObjBean(
    val obj:SelectCountryCodeBean?
)
