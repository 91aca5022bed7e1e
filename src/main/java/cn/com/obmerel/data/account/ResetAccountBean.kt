package cn.com.obmerel.data.account

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

/**
 * 准备重置账户bean
 */

@Keep
data class ResetAccountBean(
    var data:ResetAccountData?
) : BaseBean()
