/*
 * BaseBean response nesting LiveInfoBean, then LiveInfoDetailBean, each defaulting to null.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class LiveInfoData(
    val data: LiveInfoBean? = null
) : BaseBean()
