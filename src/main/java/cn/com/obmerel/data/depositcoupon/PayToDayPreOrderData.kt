/*
 * The obj field is declared non-null, unlike the nullable wrappers around it.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class PayToDayPreOrderData(
    var obj: PayToDayPreOrderObj
)
