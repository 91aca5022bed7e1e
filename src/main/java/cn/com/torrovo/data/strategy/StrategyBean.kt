/*
 * Holds one copy-trading strategy record as a mutable, parcelable data class, so that one object
 * can carry a strategy between Android components. That covers its owner, its source and payment
 * accounts, settlement settings, per-order lot limits, copier statistics and offers. Nearly every
 * field is nullable with a null default, so an instance can be built with no arguments and filled
 * in field by field.
 */
package cn.com.torrovo.data.strategy

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class StrategyBean(
    var stUserId: String? = null,

    var nickname: String? = null,

    var avatar: String? = null,

    var strategyId: String? = null,

    var strategyName: String? = null,

    var description: String? = null,

    var sourceAccount: String? = null,

    var sourceAccountServerId: String? = null,

    var sourceAccountPlatform: String? = null,

    var sourceAccountCurrency: String? = null,

    var currency: String? = null,

    var paymentAccount: String? = null,

    var paymentAccountServerId: String? = null,

    var paymentAccountPlatform: String? = null,

    var paymentAccountCurrency: String? = null,

    var profitShareRatio: String? = "0.00",

    var copierReview: Boolean = false,

    var reviewType: String? = null,

    var settlementFrequency: String? = null,

    var currentSettlementFrequency: String? = null,

    var nextSettlementFrequency: String? = null,

    var minInvestmentPerCopy: String? = null,

    var minLotsPerOrder: String? = "0.01",

    // 最小步长
    var minLotsMultiplePerOrder: String? = "0.1",
    // 最小跟单手数按比
    var minLotsRatioPerOrder: String? = "1",

    var nextSettlementTime: String? = null,

    var comments: String? = null,

    var copiers: Int? = null,

    var totalCopiers: Int? = null,

    var months: String? = null,

    var returnRate: String? = null,

    var riskLevel: String? = null,

    var winRate: String? = null,

    var country: String? = null,

    val tenant: SignalDetailsTenantBean? = null,

    var daysJoin: String? = null,

    var strategyNo: String? = null,

    var followerStatus: Boolean? = false,

    var pendingApplyApproval: Boolean =false,

    val copyDate: String? = null,
    val appliedDate: String? = null,
    val owner: Boolean = false,
    val offLine: Boolean = false,
    val summaryData: StrategyBean? = null,
    val followAmount:String? = null,
    val copyAum:String? = null,
    val totalReceivedProfit:String? = null,
    var localCreateTime: Long? = null,
    var portfolioId:String? = null,
    var followRequestId:String? = null,

    var totalFansCount: String? = null,
    var totalWatchingCount: String? = null,

    var watchingStatus: Boolean = false,

    var allowToUpdateSettlementFrequency: Boolean? = null,


    var pendingProfit: String? = null,

    var loginAccountId: String? = null,
    var loginAccountCurrency: String? = null,
    var isProfitShieldStrategy: Boolean? = null,
    var totalScore: String? = null,
    var offerId: String? = null,
    var active: Boolean? = null,
    var isExpired: Boolean? = null,
    var accessMode: String? = null,
    var targetAudience: String? = null,
    var activateNum: String? = null,
    var offerNum: String? = null,
    var offers: ArrayList<StrategyOfferBean>? = null,
    var sharingDisabled:Boolean? = null,

) : Parcelable
