package unnamed

import cn.com.torrovo.ui.card.otp.data.SecurityVerifyBean
import cn.com.torrovo.ui.card.otp.data.UserLiveInformationBindingApplyData

/** The verification a binding application asks for, in the form the OTP flow reads. */
fun UserLiveInformationBindingApplyData.toSecurityVerifyBean(): SecurityVerifyBean = SecurityVerifyBean(
    srcId = srcId,
    businessCode = businessCode,
    businessType = businessType,
    subBusinessType = subBusinessType,
    businessId = businessId,
    deviceId = deviceId,
    nextVerifyList = nextVerifyList,
    riskAdvice = riskAdvice,
    forwardUrl = forwardUrl,
)
