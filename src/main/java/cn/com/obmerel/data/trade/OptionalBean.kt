/*
 * Extends BaseBean with an OptionalData that defaults to null, so no argument is required.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class OptionalBean(
        var data: OptionalData? = null
) : BaseBean()
