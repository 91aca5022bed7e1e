/*
 * Because data defaults to null, this class can also be built with no arguments.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class GetProcessData (
    var data: GetProcessDataObj? = null,
    ) : BaseBean()
