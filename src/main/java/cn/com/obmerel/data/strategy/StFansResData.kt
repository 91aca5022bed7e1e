/*
 * Wraps an optional StFansResBean as BaseBean response data, defaulting to null.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StFansResData(
    val data: StFansResBean? = null
) : BaseBean()
