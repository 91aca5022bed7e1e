package cn.com.torrovo.data.card

import androidx.annotation.Keep

/**
 * 获取OTP通知文案返回的实体类
 */
@Keep
data class OtpNoticeBean(
    var srcId: String?,//通知id
    var businessId: String? = null//业务Id
)
