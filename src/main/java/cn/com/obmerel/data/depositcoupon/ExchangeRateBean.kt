/*
 * Extends BaseBean with a nullable ExchangeRateBeanObj in data, null by default.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class ExchangeRateBean(
    var data: ExchangeRateBeanObj? = null
) : BaseBean()
