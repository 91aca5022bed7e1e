/*
 * Extends BaseBean with an optional SelectCountryNumberData payload that defaults to null.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class SelectCountryNumberBean(
    var data: SelectCountryNumberData? = null,
) : BaseBean()
