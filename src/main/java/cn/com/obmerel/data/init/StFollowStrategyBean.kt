/*
 * Wraps a nullable list of StShareStrategyData records as a BaseBean response.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StFollowStrategyBean(var data: List<StShareStrategyData>?) : BaseBean()
