package cn.com.torrovo.data.card

import androidx.annotation.Keep

/**
 * The user's card: its number and holder, level ("1" Lite, "3" VIP), type ("1" physical), the
 * application and proof-of-address states, payment and cashback limits, and which entries show.
 */
@Keep
data class CardInfoData(
    var cardId: String? = null,
    var cardNo: String? = null,
    val cardholderId: String? = null,
    val cardHolderName: String? = null,
    var cardLevel: String? = null,
    val cardType: String? = null,
    val nextCardTier: String? = null,
    var cardApplyStatus: String? = null,
    val poaAuditStatus: String? = null,
    val perMaxPayAmt: String? = null,
    val maxCashbackRate: String? = null,
    val maxCashbackAmt: String? = null,
    val enableShowEntrance: Boolean? = null,
    val enableShowBenefitBanner: Boolean? = null,
    val popUpFrictionlessWindow: Boolean? = null,
    val showPaymentSettingsMenu: Boolean? = null,
    /** Seconds between the 3-D Secure order polls (CardMainViewModel turns it into ms). */
    val threeDSPollingInterval: Int? = null
)
