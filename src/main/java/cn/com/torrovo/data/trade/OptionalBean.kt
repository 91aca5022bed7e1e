/*
 * Extends BaseBean with one nullable OptionalData payload that defaults to null.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class OptionalBean(
    var data: OptionalData? = null,
) : BaseBean()
