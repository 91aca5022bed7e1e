/*
 * Holds an optional CheckEmailDataObj, which in turn holds the CheckEmailObj status.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class CheckEmailData(
    var data: CheckEmailDataObj? = null
) : BaseBean()
