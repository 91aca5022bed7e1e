package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.parseIntOrDefault
import unnamed.parseLongOrDefault

@Keep
data class DepositCouponDetail(
    var userCouponId: String?,              // string optional 用户券id
    var couponId: String?,                  // string optional 券id
    var disableImg: String?,                // string optional 未选中背景
    var activeImg: String?,                 // string optional 选中背景
    var useStatus: String?,
    var selectImg: String?,
    var amount: String?,                    // string optional 存款金额
    var currency: String?,                  // string optional 币种
    var discount: String?,                  // string optional 优惠比例
    var limitMinDeposit: String?,           // string optional 最低存款
    var limitMinAmountCurr: String?,        // string optional 最低存款币种
    var limitPayTypes: List<String>,        // 支付方式
    var infoUrl: String?,                   // string optional 存款详情url
    var couponType: String?,                // string optional 优惠券类型
    var iconUrl: String?,                   // string optional icon
    var etime: String?,                     // string optional 结束时间
    var expireTime: String?,                // string optional 存款优惠失效时间
    var remainDays: String?,                // string optional 存款优惠剩余天数
    var couponDes: String?,                 // string optional 优惠描述
    var aimUser: Int,                       // 优惠人群
    var amountDes: String?,                 // string optional 优惠金额
    var receiveTime: String?,               // string optional 领取时间
    var discountUrl: String?,               // string optional 存款优惠详情url
    var useTime: String?,                   // string optional 可使用时间
    var stime: String?,                     // string optional 存款优惠生效时间
    var hasSelected: Int?,                  // number optional 已选中的优惠券
    var couponTitle: String?,                // string optional  标题
    var userCouponStatus: String?,                // string optional  状态
    var defCoupon: DepositCouponDetail?,
    var isEnable: Boolean?,                 // 是否可选
    var couponSource: String?,             // string optional 优惠卷来源或类型
    var requiredLots: Double?,           // number optional 所需手数
    var usedLots: Double?,               // number optional 已用手数
    var maxAmount: String? = null,       // the cashback's cap (type 10)

) : Serializable, Comparable<DepositCouponDetail>, Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): DepositCouponDetail {
       // This is a shallow copy, so limitPayTypes and defCoupon stay shared with the original.
       return super.clone() as DepositCouponDetail
    }

    // Sort order: enabled coupons first, then earlier expireTime, then larger amount. A null
    // isEnable counts as not enabled.
    override fun compareTo(other: DepositCouponDetail): Int {
        val order =
            this.expireTime.parseLongOrDefault() - other.expireTime.parseLongOrDefault()
        val amountOrder = this.amount.parseIntOrDefault() - other.amount.parseIntOrDefault()
        if (this.isEnable == true) {
            return if (other.isEnable == true) {
                // Later expiry sorts after. For example, expireTime "100" against "200" gives
                // order -100, so this coupon comes first.
                if (order > 0) 1 else if (order == 0L) {
                    // Equal expiry puts the larger amount first. For example, 50 against 20 gives
                    // amountOrder 30, which returns -1.
                    if (amountOrder > 0) -1 else if (amountOrder < 0) 1 else 0
                } else -1
            } else {
                -1
            }
        } else {
            // A disabled coupon always sorts after an enabled one, whatever its dates or amount.
            return if (other.isEnable == true) {
                1
            } else {
                if (order > 0) 1 else if (order == 0L) {
                    if (amountOrder > 0) -1 else if (amountOrder < 0) 1 else 0
                } else -1
            }
        }
    }
}
