/*
 * Wraps one optional DepositMethodObj under obj, defaulting to null.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class FundDetailRetryDataObj(
    var obj: DepositMethodObj? = null
)
