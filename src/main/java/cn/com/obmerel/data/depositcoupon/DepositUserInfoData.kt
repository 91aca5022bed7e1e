/*
 * Sits between DepositUserInfoBean and DepositUserInfoObj, holding a nullable obj.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class DepositUserInfoData(
    var obj: DepositUserInfoObj?
)
