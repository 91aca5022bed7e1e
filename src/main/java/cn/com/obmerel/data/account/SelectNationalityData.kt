/*
 * Wraps a nullable list of nationality groups, null when nothing is supplied.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class SelectNationalityData(
   var obj: List<SelectNationalityObj>? = null,
)
