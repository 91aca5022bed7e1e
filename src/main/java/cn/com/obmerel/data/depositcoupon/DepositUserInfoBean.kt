/*
 * Extends BaseBean with a nullable DepositUserInfoData payload held in data.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class DepositUserInfoBean(
    val data: DepositUserInfoData?
) : BaseBean()
