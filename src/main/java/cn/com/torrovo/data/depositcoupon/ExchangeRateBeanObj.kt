/*
 * Wraps nullable ExchangeRateData under obj, null by default; @Keep retains names.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class ExchangeRateBeanObj(
    var obj: ExchangeRateData? = null
)
