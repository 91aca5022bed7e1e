/*
 * Holds a card's upgrade status and payment limits, with each amount kept as a string beside its
 * own currency field.
 */
package cn.com.torrovo.data.card

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel writing and reading for all the constructor properties.
 */
@Keep
@Parcelize
data class UpgradeCardBean(
    var cardId: String?,
    var userId: String?, //用户ID
    var cardLevel: String?, //卡等级
    var upgradeStatus: String?,
    var perMaxPayAmt: String?, //单笔支付上限
    var maxYearlyAmt: String?,  //年支付上限
    var perMaxPayAmtCurrency: String?,
    var maxYearlyAmtCurrency: String?,
) : Parcelable
