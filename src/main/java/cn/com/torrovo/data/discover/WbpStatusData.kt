/*
 * Holds a tree of nullable data classes for one status response. WbpStatusData wraps Data, which
 * wraps Obj. Obj groups the activity sections: credit, deposit bonus, trade loss, refer, newer
 * gift and time-limited. Most sections carry a status, a link and a name as strings. The
 * newer-gift section also holds four activity groups, each with a list of Activity entries. No
 * parsing or logic lives here; callers read the fields and check nulls themselves.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

/**
 * Keep stops code shrinking from removing or renaming these classes and their members, so property
 * names stay exactly as declared.
 */
@Keep
data class WbpStatusData(val data:Data?) : BaseBean() {
    @Keep
    data class Data(val obj:Obj?)
    /**
     * Only creditActivity, depositBonus and tradeLoss are var, so only those three sections can be
     * reassigned on an existing Obj.
     */
    @Keep
    data class Obj(var creditActivity:CreditActivity?,
                   var depositBonus:DepositBonus?,
                   var tradeLoss:TradeLoss?,
                   val refer:Refer?,
                   val newerGiftActivity:NewerGiftActivity?,
                   val timeLimitActivity:TimeLimitActivity?)

    @Keep
    data class DepositBonus(val status:String?
                           ,var activityUrl:String?
                           ,var activityName:String?)

    @Keep
    data class TradeLoss(val status:String?
                        ,var activityUrl:String?
                        ,var activityName:String?)

    @Keep
    data class Refer(val activityUrl:String?
                    ,val status:String?
                    ,var activityName:String?)

    /**
     * countDownTime is kept as a String, so a caller must convert it before counting down.
     */
    @Keep
    data class TimeLimitActivity(
             val isShow:String?
            ,val textContent:String?
            ,val activityUrl:String?
            ,val countDownTime:String?
            ,val status:String?
            ,val linkType:String?)

    /**
     * Unlike the other sections, backgroundImage, tcLink and the four activity groups are
     * non-nullable, so a Kotlin caller must supply all six when constructing it.
     */
    @Keep
    data class NewerGiftActivity(val isShow:String?
            ,val backgroundImage:String //活动主题图
            ,val tcLink:String          //跳转到H5 活动详情的 url
            ,val depositActivities:DepositActivities
            ,val openAccountActivities:OpenAccountActivities
            ,val referActivities:ReferActivities
            ,val tradeActivities:TradeActivities
    )

    /**
     * DepositActivities, OpenAccountActivities, ReferActivities and TradeActivities share one
     * shape, and their count and flags are strings.
     */
    @Keep
    data class DepositActivities(val activities:List<Activity>?
                                 ,val count:String?
                                 ,val isJoinTogether:String?
                                 ,val isShow:String?
                                 ,val isDone:String?)

    @Keep
    data class OpenAccountActivities(val activities:List<Activity>?
                                     ,val count:String?
                                     ,val isJoinTogether:String?
                                     ,val isShow:String?
                                     ,val isDone:String?)

    @Keep
    data class ReferActivities(val activities:List<Activity>?
                               ,val count:String?
                               ,val isJoinTogether:String?
                               ,val isShow:String?
                               ,val isDone:String?)

    @Keep
    data class TradeActivities(val activities:List<Activity>?
                               ,val count:String?
                               ,val isJoinTogether:String?
                               ,val isShow:String?
                               ,val isDone:String?)

    /**
     * Activity is one list entry inside each activity group.
     */
    @Keep
    data class Activity(val activityUrl:String?
                        ,val status:String?
                        ,val textContent:String?
                        ,val linkType:String?)

    /**
     * status is the only parameter with a default, "-1". Because it sits third, a caller who omits
     * it must pass activityUrl and activityName by name.
     */
    @Keep
    data class CreditActivity(val getCredit:String?,     //当前累计获取积分
                              val getCreditTime:String?, //可领取积分日期
                              var status:String = "-1",        //互动状态：1，满足条件，可参与互动，0，参与中，-1，不满足条件
                              var activityUrl:String?,         //互动活动链接
                              var activityName:String?)        //互动活动名称
}
