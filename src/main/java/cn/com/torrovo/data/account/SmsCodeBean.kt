package cn.com.torrovo.data.account

import androidx.annotation.Keep

/***
 *
 * 发送验证码回参
 */
@Keep
class SmsCodeBean(
    val smsCodeId: String?,
)
