/*
 * The constructor requires a NeedH5WithdrawData argument, though null is accepted.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class NeedH5WithdrawBean(
    var data: NeedH5WithdrawData?,
) : BaseBean()
