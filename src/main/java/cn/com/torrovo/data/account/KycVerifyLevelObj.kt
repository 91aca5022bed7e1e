/*
 * Holds one KYC verification level with its descriptions, required documents, usable functions and
 * guidance; all fields default to null, so no-argument construction works.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class KycVerifyLevelObj(
    var userId: String? = null,
    // 用户ID
    var kycConfigId: String? = null,
    //KYC配置ID
    var kycConfigCode: String? = null,
    //KYC配置CODE
    var level: Int? = null,
    //KYC校验等级
    var levelDesc: String? = null,
    //KYC校验等级描述
    var levelGuidedDocument: String? = null,
    //"KYC校验等级所需资料"
    var availableFunctions: MutableList<String>? = null,
    //"当前校验等级可用功能"
    var disable: Boolean? = null,
    var isMaxPrimaryLevel: Boolean? = null,
    var i18nLevelDesc: String? = null, //"KYC等级描述"
    var i18nLevelGuidedDocument: String? = null, //"KYC校验等级所需资料"
    var guidance: KycVerifyLevelGuidance? = null //kyc认证的帮助信息
)
