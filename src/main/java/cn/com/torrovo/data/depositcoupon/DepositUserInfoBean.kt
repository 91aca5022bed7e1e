/*
 * Response extending BaseBean whose nullable data carries the deposit user info wrapper.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class DepositUserInfoBean(
    val data: DepositUserInfoData?,
): BaseBean()
