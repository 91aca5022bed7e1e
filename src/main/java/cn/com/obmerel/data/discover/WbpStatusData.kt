/*
 * Models a status response: result code, type and message, plus an optional Data wrapping one Obj
 * that holds each promotional activity's state. The new-user gift activity nests four activity
 * groups, each with a list of Activity entries. Counts, flags, times and statuses are all strings,
 * and most fields are nullable, so readers must handle missing values at every level.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class WbpStatusData(
    val data: Data?,
    val msgInfo: String?,
    val resultCode: String?,
    val resultType: String?
) {
    @Keep
    data class Data(
        val obj: Obj?
    )

    /**
     * status is the only field in the model with a default, so a caller that omits it gets "-1".
     */
    @Keep
    data class CreditActivity(
        val getCredit: String?,
        val getCreditTime: String?,
        var status: String = "-1",
        var activityUrl: String?,   // 配置的活动url
        var activityName: String?  // 配置的活动名称
    )

    @Keep
    data class Refer(
        val activityUrl: String?,
        val `status`: String?,
        var activityName: String?  //  当前活动名称
    )



    @Keep
    data class TimeLimitActivity(
        val isShow: String?,
        val textContent: String?,
        val activityUrl: String?,
        val countDownTime: String?,
        val `status`: String?,
        val linkType: String?
    )


    @Keep
    data class DepositBonus(
        val status: String?,
        var activityUrl: String?,
        var activityName: String?
    )

    /**
     * creditActivity, depositBonus and tradeLoss are var and can be replaced after construction,
     * while the other three are fixed.
     */
    @Keep
    data class Obj(
        var creditActivity: CreditActivity?,
        var depositBonus: DepositBonus?,      //  存款活动状态
        var tradeLoss: TradeLoss?,
        val refer: Refer?,                    //  推荐活动状态
        val newerGiftActivity: NewerGiftActivity?, // 新人礼包活动
        val timeLimitActivity: TimeLimitActivity?   // 限时交易活动
    )



    @Keep
    data class TradeLoss(
        val status: String?,
        var activityUrl: String?,
        var activityName: String?
    )

    @Keep
    data class Activity(
        val activityUrl: String?,
        val status: String?,
        val textContent: String?,
        val linkType: String?
    )

    /**
     * The four activity-group classes declare the same fields but are separate types, so one
     * cannot be passed where another is expected.
     */
    @Keep
    data class DepositActivities(
        val activities: List<Activity>?,
        val count: String?,
        val isJoinTogether: String?,
        val isShow: String?,
        val isDone: String?
    )

    /**
     * Every field except isShow is non-null, so building one requires both strings and all four
     * activity groups.
     */
    @Keep
    data class NewerGiftActivity(
        val isShow: String?,
        val backgroundImage: String,
        val tcLink: String,
        val depositActivities: DepositActivities,  // 存款活动
        val openAccountActivities: OpenAccountActivities, // 开户活动
        val referActivities: ReferActivities,  // 推荐活动
        val tradeActivities: TradeActivities // 交易活动
    )



    @Keep
    data class OpenAccountActivities(
        val activities: List<Activity>?,
        val count: String?,
        val isJoinTogether: String?,
        val isShow: String?,
        val isDone: String?
    )

    @Keep
    data class ReferActivities(
        val activities: List<Activity>?,
        val count: String?,
        val isJoinTogether: String?,
        val isShow: String?,
        val isDone: String?
    )

    @Keep
    data class TradeActivities(
        val activities: List<Activity>?,
        val count: String?,
        val isJoinTogether: String?,
        val isShow: String?,
        val isDone: String?
    )
}
