/*
 * Pairs a reassignable, nullable NeedH5WithdrawData with the BaseBean fields.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class NeedH5WithdrawBean(
    var data: NeedH5WithdrawData?
) : BaseBean()
