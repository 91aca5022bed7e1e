/*
 * Wraps one optional DepositMethodObj, which defaults to null when omitted.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class FundDetailRetryData(
    var obj: DepositMethodObj? = null
)
