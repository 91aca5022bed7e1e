/*
 * Holds an optional list of SelectCountryNumberObj groups, null when none is supplied.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class SelectCountryNumberData(
    var obj: List<SelectCountryNumberObj>?=null
)
