/*
 * Wraps one StrategyBean payload in the shared BaseBean response type.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class StrategyDetailBean(
    var data: StrategyBean,
) : BaseBean()
