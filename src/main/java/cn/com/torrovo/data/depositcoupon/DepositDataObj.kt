/*
 * Holds actPayType, orderNum and couponSource as nullable, reassignable strings, all three
 * required at construction.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class DepositDataObj(var actPayType:String?,
                          var orderNum:String?,
                          var couponSource:String?
)
