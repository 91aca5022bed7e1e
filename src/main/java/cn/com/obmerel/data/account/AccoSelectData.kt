/*
 * Outer bean carrying an optional AccoSelectDataObj alongside inherited status fields.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class AccoSelectData(var data: AccoSelectDataObj? = null) : BaseBean()
