/*
 * Carries a card's details and feature switches as a Parcelable value that can be passed between
 * Android components.
 */
package cn.com.torrovo.data.card

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Strings default to empty and flags to false, except poaAuditStatus and showPaymentSettingsMenu,
 * which start as null.
 */
@Keep
@Parcelize
data class CardManagerResultBean(
    var cardHolderName: String? = "",
    var cardNo: String? = "",
    var cardStatus: String? = "",//卡状态
    var cardLevel: String? = "",//卡等级
    var cardType: String? = "",//卡类型
    var cardholderId: String? = "",//持卡人id
    var enableUpgradeLimit: Boolean? = false,//是否支持提升限额
    var poaAuditStatus: String? = null, // poa文件审核状态
    val showPaymentSettingsMenu: Boolean? = null,//支付管理菜单显示/隐藏开关
    val googlePaySwitch: Boolean? = false,//渠道开关，默认为false
):Parcelable
