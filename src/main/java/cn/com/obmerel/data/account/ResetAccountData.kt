package cn.com.obmerel.data.account

import androidx.annotation.Keep

/**
 * 准备重置账户data
 */
@Keep
data class ResetAccountData(
    var obj:ResetAccountDetail?
)
