/*
 * Wraps an optional ManageFundsDetailsObj; the null default allows a no-argument constructor.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class ManageFundsDetailsData(var obj: ManageFundsDetailsObj?=null)
