/*
 * Mutable holder for security-verification data in which every field is nullable, including the
 * next verification list, a numeric riskAdvice and a forwardUrl.
 */
package cn.com.torrovo.ui.card.otp.data

import androidx.annotation.Keep

@Keep
data class SecurityVerifyBean(
    var srcId: String?,//流水号
    var businessCode: String?,//业务码
    var businessType: String?,//业务类
    var subBusinessType: String?,
    var businessId: String?,
    var deviceId: String?,
    var nextVerifyList: List<String>?,//验证列表
    var riskAdvice: Int?,
    var forwardUrl: String?,
)
