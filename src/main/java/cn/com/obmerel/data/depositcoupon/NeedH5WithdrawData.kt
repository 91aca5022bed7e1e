/*
 * Wraps a nullable NeedH5WithdrawObj with no default, so obj must be passed explicitly.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class NeedH5WithdrawData(var obj: NeedH5WithdrawObj?)
