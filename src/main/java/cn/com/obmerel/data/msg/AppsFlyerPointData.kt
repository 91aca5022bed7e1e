/*
 * Wraps one optional parameter set under a property named Base.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

@Keep
data class AppsFlyerPointData(val Base: AppsFlyerPointParam? = null)
