/*
 * Middle layer holding the optional AccoSelectObj under an obj field.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class AccoSelectDataObj(var obj: AccoSelectObj? = null)
