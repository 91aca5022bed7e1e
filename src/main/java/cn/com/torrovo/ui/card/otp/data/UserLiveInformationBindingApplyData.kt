package cn.com.torrovo.ui.card.otp.data

import androidx.annotation.Keep

/**
 * 用户绑定申请数据
 */
@Keep
data class UserLiveInformationBindingApplyData(
    val enabled: Boolean?,
    val srcId: String?,
    val businessCode: String?,
    val businessType: String?,
    val subBusinessType: String?,
    val businessId: String?,
    val deviceId: String?,
    val nextVerifyList: List<String>?,
    val riskAdvice: Int?,
    val forwardUrl: String?
)
