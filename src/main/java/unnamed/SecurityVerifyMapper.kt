package unnamed

import cn.com.torrovo.ui.card.otp.data.SecurityVerifyBean
import cn.com.torrovo.ui.card.otp.data.UserLiveInformationBindingApplyData

/** Turns a touch-ID binding application's answer into the security-verify bean the OTP flow reads. */
object SecurityVerifyMapper {

    fun toSecurityVerifyBean(data: UserLiveInformationBindingApplyData): SecurityVerifyBean =
        SecurityVerifyBean(
            srcId = data.srcId,
            businessCode = data.businessCode,
            businessType = data.businessType,
            subBusinessType = data.subBusinessType,
            businessId = data.businessId,
            deviceId = data.deviceId,
            nextVerifyList = data.nextVerifyList,
            riskAdvice = data.riskAdvice,
            forwardUrl = data.forwardUrl
        )
}
