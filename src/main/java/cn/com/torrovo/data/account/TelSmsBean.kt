package cn.com.torrovo.data.account

import androidx.annotation.Keep

/***
 *
 * 手机短信验证码类
 */
@Keep
data class TelSmsBean(
    val smsCodeId: String?
)
