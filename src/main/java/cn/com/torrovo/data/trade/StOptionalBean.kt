/*
 * Extends BaseBean with a nullable list of strings that defaults to null.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class StOptionalBean(
    var data: List<String>? = null
) : BaseBean()
