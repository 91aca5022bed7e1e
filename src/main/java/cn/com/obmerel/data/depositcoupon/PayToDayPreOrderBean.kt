/*
 * A response type extending BaseBean whose pre-order data may be null.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class PayToDayPreOrderBean(var data: PayToDayPreOrderData?) : BaseBean()
