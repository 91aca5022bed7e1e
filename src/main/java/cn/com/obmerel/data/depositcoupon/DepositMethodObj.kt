package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 其他充值Data
 */
@Keep
data class DepositMethodObj(
    var code: String?,//充值方式
    var name: String?,//充值方式展示名称
    var iconUrl: String?,//充值方式图片链接
    var depositType: String?,//付款方式
    var h5Path: String?,//充值方式链接
    var depositAging: String?,//到账时间
    var status: Int?,//状态
    var vipTemp: String?,
    var limitAmountMax: String?,//最大值
    var limitAmountMin: String?,//最小值
    var paymentMethod: String?=null,
    var typeCoupons: List<DepositCouponDetail>?,//充值方式优惠券/ 活动
    var accountTypeName: String?=null,
    var isSelect: Boolean?,
    var isSpread: Boolean?,
    var typeDescs: List<String>?,
    var couponSource: String?,
    var isPassIdPoa: Boolean?,
    var isSumsub: Int?,
    var isSumsubFinalReject: Boolean?,
    var fees: String?,
    var promotion: List<PromotionDetail>?,
) : Serializable
