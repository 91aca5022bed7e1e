/*
 * Groups optional pop-up payloads and flags in one object; every field is nullable, so callers
 * must null-check each one before use.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

import cn.com.torrovo.data.msg.PushBean

/**
 * Fields from supervise onward have no defaults and must be passed; the var fields can be
 * reassigned after construction.
 */
@Keep
data class PopWindowObj(
    val appEvent: PopWindowAppEvent?=null,
    val appVersion: PopWindowAppVersion?=null,
    val demoAccount: PopWindowDemoAccount?=null,
    val tokenExpire: String?=null,
    var realAccount: Boolean? = false,
    var accountApply: PushBean? = null,
    var stopLossCoupon: StopLossCoupon? = null,
    var supervise: String?,
    var isID: String?,
    val newerGiftActivityV2: NewerGiftActivityBean?,
    val bottomGuidePopUp: InAppBean.InAppData?,
    val display:Boolean?,
    val eeaCountry: Boolean?,
    val currentSwitch: Boolean?,
)
