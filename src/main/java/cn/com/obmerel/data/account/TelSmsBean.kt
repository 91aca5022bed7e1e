package cn.com.obmerel.data.account

import androidx.annotation.Keep

/**
 * 开启Google双步验证的短信验证码返回
 */
@Keep
data class TelSmsBean(
    val smsCodeId: String?
)
