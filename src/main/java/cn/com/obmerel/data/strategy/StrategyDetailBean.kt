/*
 * Carries one non-null StrategyBean as data, extending BaseBean.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StrategyDetailBean(
    var data: StrategyBean,
) : BaseBean()
