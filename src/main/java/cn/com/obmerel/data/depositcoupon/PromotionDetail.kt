/*
 * Describes a promotion and its jump target as a PushBean. All four fields default to null, so it
 * builds with no arguments; it implements Serializable.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep
import cn.com.obmerel.data.msg.PushBean
import java.io.Serializable

@Keep
data class PromotionDetail(
    var promotionTitle:String?=null,
    var requiredDepositAmount:String?=null,
    var cashbackPercentage:String?=null,
    var jumpModel:PushBean?=null
): Serializable
