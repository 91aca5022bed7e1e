/*
 * Holds the optional payloads for several pop-up windows in one data object, where every field is
 * nullable and absent parts stay null.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

import cn.com.obmerel.data.msg.PushBean

/**
 * The first nine fields have defaults (null, except realAccount, which is false), while the last
 * five have none and must be passed.
 */
@Keep
data class PopWindowObj(
    val appEvent: PopWindowAppEvent? = null,
    val appVersion: PopWindowAppVersion? = null,
    val demoAccount: PopWindowDemoAccount? = null,
    val tokenExpire: String? = null,
    var realAccount: Boolean? = false,
    var accountApply: PushBean? = null,
    var stopLossCoupon: StopLossCoupon? = null,
    var supervise: String? = null,
    var isID: String? = null,
    val newerGiftActivityV2: NewerGiftActivityBean?,
    val bottomGuidePopUp: InAppBean.Data?,
    val display: Boolean?,
    val eeaCountry: Boolean?,
    val currentSwitch: Boolean?
)
