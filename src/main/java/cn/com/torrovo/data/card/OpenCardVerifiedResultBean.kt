package cn.com.torrovo.data.card

import androidx.annotation.Keep

/**
 * 开卡个人信息接口返回的实体类
 */
@Keep
data class OpenCardVerifiedResultBean(
    var recommendedUser: Boolean? = false,//是否开卡银行返回的推荐用户 true 是， false 不是
    var recCodeCheckResult: Int?,//开卡银行校验推荐码的结果
)
