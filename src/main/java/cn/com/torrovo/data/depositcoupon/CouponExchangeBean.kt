/*
 * Wraps coupon exchange data inside the shared BaseBean response shape.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class CouponExchangeBean(var data: CouponExchangeData):BaseBean()
