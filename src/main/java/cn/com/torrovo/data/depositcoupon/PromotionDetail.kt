/*
 * Serializable value for a promotion: title, required deposit amount, cashback percentage and jump
 * info, all nullable and defaulting to null.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

import cn.com.torrovo.data.msg.PushBean

import java.io.Serializable

@Keep
data class PromotionDetail(
    var promotionTitle:String? = null,//活动标题
    var requiredDepositAmount:String? = null,//订阅要求
    var cashbackPercentage:String? = null,//订阅返现比例
    var jumpModel: PushBean? = null, //跳转信息
):Serializable
