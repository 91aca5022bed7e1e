/*
 * Carries a nullable offer parse-code result as data, extending BaseBean.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class StrategyOfferParseCodeDataBean(
    val data: StrategyOfferParseCodeBean?
) : BaseBean()
