/*
 * Wraps a nullable ExchangeRateData in obj, which is left null when no argument is given.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class ExchangeRateBeanObj(
    var obj: ExchangeRateData? = null
)
