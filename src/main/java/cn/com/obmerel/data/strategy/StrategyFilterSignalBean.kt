/*
 * Carries a non-null list of StrategyBean results, extending BaseBean.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StrategyFilterSignalBean(
    var data: List<StrategyBean>,
) : BaseBean()
