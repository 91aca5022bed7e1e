/*
 * Wraps a reassignable, nullable NeedH5WithdrawObj; equality compares obj.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class NeedH5WithdrawData(
    var obj: NeedH5WithdrawObj?
)
