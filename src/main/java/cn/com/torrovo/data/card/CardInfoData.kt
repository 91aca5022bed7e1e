package cn.com.torrovo.data.card

import androidx.annotation.Keep

/**
 * The user's card: its number and holder, level ("1" Lite, "3" VIP), type ("1" physical), the
 * application and proof-of-address states, payment and cashback limits, and which entries show.
 */
@Keep
data class CardInfoData(
    val cardId: String? = null,
    val cardNo: String? = null,
    val cardholderId: String? = null,
    val cardHolderName: String? = null,
    val cardLevel: String? = null,
    val cardType: String? = null,
    val nextCardTier: String? = null,
    val cardApplyStatus: String? = null,
    val poaAuditStatus: String? = null,
    val perMaxPayAmt: String? = null,
    val maxCashbackRate: String? = null,
    val maxCashbackAmt: String? = null,
    val enableShowEntrance: Boolean? = null,
    val enableShowBenefitBanner: Boolean? = null,
    val popUpFrictionlessWindow: Boolean? = null,
    val showPaymentSettingsMenu: Boolean? = null
)
