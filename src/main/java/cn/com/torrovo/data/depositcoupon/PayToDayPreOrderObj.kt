package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

/**
 * @Description: cn.com.torrovo.data.depositcoupon.PayToDayPreOrderObj
 */

@Keep
data class PayToDayPreOrderObj(
    var content: String?,
    var dataType: String?,
    var orderNum: String?
)
