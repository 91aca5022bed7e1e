/*
 * Groups detail entries under a lettername; Serializable, with both fields defaulting to null.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class SelectCountryNumberObj(
    var lettername:String? = null,
    var list: List<SelectCountryNumberObjDetail>? = null
): Serializable
