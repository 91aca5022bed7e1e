/*
 * Holds one deposit coupon and defines how coupons are ordered. Enabled coupons sort first, then
 * those with earlier expiry, then those with larger amounts. maxAmount lazily takes its value from
 * amount. clone gives a shallow copy. toString builds a labelled one-line description whose format
 * depends on couponType.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.NumberParser
import unnamed.StringUtils

/**
 * Most fields are nullable Strings, so ordering depends on NumberParser turning expireTime and
 * amount into numbers; defCoupon can nest another coupon of this same type.
 */
@Keep
data class DepositCouponDetail(
    var userCouponId: String?,
    var couponId: String?,
    var disableImg: String?,
    var activeImg: String?,
    var useStatus: String?,
    var selectImg: String?,
    var amount: String?,
    var currency: String?,
    var discount: String?,
    var limitMinDeposit: String?,
    var limitMinAmountCurr: String?,
    var limitPayTypes: MutableList<String>,
    var infoUrl: String?,
    var couponType: String?,
    var iconUrl: String?,
    var etime: String?,
    var expireTime: String?,
    var remainDays: String?,
    var couponDes: String?,
    var aimUser: Int,
    var amountDes: String?,
    var receiveTime: String?,
    var discountUrl: String?,
    var useTime: String?,
    var stime: String?,
    var hasSelected: Int?,
    var couponTitle: String?,
    var userCouponStatus: String?,
    var defCoupon: DepositCouponDetail?,
    var isEnable: Boolean?,
    var couponSource: String?
): Serializable,Comparable<DepositCouponDetail>,Cloneable {

    // Takes the value of amount on first read; assignments are ignored.
    var maxAmount: String? = null
        get() {
            // Once amount is non-null it is cached, and later changes to amount are not seen;
            // while amount is null, each read tries again.
            if (field == null) {
                field = amount
            }
            return field
        }
        set(value) {}

    /**
     * Object.clone copies fields shallowly, so the copy shares limitPayTypes and defCoupon with
     * this instance.
     */
    public override fun clone():DepositCouponDetail {
        return super.clone() as DepositCouponDetail
    }


    /**
     * Only isEnable == true counts as enabled; null and false are treated alike.
     */
    override fun compareTo(other: DepositCouponDetail): Int {
        val expireTimeDiff = NumberParser.parseLong(expireTime) - NumberParser.parseLong(other.expireTime)
        val amountDiff = NumberParser.parseInt(amount) - NumberParser.parseInt(other.amount)
        // Example: both coupons enabled with the same expireTime and amounts 50 and 20 gives
        // amountDiff 30, so this returns -1 and the larger coupon sorts first.
        if (isEnable == true) {
            return when {
                other.isEnable == true -> {
                    when {
                        expireTimeDiff > 0 -> 1
                        expireTimeDiff == 0L -> {
                            if (amountDiff > 0) {
                                -1
                            } else if (amountDiff < 0){
                                1
                            } else {
                                0
                            }
                        }
                        else -> -1
                    }
                }
                else -> -1
            }
        }

        // Here this coupon is not enabled, so an enabled other always sorts first; two disabled
        // coupons follow the same expiry-then-amount rules.
        if (other.isEnable == true || expireTimeDiff > 0){
            return 1
        } else if (expireTimeDiff == 0L) {
            if (amountDiff > 0) {
                return -1
            } else if (amountDiff < 0) {
                return 1
            }
        } else {
            return -1
        }
        // Reached only when both expiry and amount tie between two disabled coupons.
        return 0
    }

    override fun toString(): String {
        // Type "10" also shows discount and maxAmount; type "1" and every other type share the
        // shorter format, differing only in label; an empty limitMinDeposit prints as -1.
        return if (couponType == "10") {
            "【返佣券】 折扣率: $discount%  " +
                    "limitMinDeposit: ${StringUtils.defaultIfEmpty(limitMinDeposit, "-1")}  " +
                    "amount: $amount(Max:$maxAmount)  " +
                    "ID: $userCouponId  过期时间: $expireTime  " +
                    "title: 【$couponDes】"
        } else {
            "${if (couponType == "1") "【满减券】" else "【满加券】"} " +
                    "limitMinDeposit: ${StringUtils.defaultIfEmpty(limitMinDeposit, "-1")}  " +
                    "amount: $amount  " +
                    "ID: $userCouponId  过期时间: $expireTime  title: $couponDes"
        }
    }
}
