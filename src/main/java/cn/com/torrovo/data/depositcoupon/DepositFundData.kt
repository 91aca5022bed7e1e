/*
 * Extends BaseBean with a nullable DepositDataData payload that reaches DepositDataObj through
 * obj.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class DepositFundData(val data: DepositDataData?) : BaseBean()
