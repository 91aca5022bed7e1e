/*
 * Response extending BaseBean; data defaults to null when absent from input.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class ExchangeRateBean(
    var data: ExchangeRateBeanObj? = null

): BaseBean()
