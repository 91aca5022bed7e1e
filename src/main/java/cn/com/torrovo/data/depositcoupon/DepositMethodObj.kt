/*
 * Holds one deposit method as a mutable, serializable record with all properties nullable; Java
 * serialization of an instance also needs its DepositCouponDetail and PromotionDetail list
 * elements to be Serializable.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Only paymentMethod and accountTypeName default to null; every other constructor argument must be
 * given.
 */
@Keep
data class DepositMethodObj(
    var code: String?,
    var name: String?,
    var iconUrl: String?,
    var depositType: String?,
    var h5Path: String?,
    var depositAging: String?,
    var status: Int?,
    var vipTemp: String?,
    var limitAmountMax: String?,
    var limitAmountMin: String?,
    var paymentMethod: String? = null,
    var typeCoupons: MutableList<DepositCouponDetail>?,
    var accountTypeName: String? = null,
    var isSelect: Boolean?,
    var isSpread: Boolean?,
    var typeDescs: MutableList<String>?,
    var couponSource: String?,
    var isPassIdPoa: Boolean?,
    var isSumsub: Int?,
    var isSumsubFinalReject: Boolean?,
    var fees: String?,
    var promotion: MutableList<PromotionDetail>?
) : Serializable
