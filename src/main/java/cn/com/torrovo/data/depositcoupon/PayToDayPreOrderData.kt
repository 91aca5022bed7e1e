package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

/**
 * @Description: cn.com.torrovo.data.depositcoupon.PayToDayPreOrderData
 */

@Keep
data class PayToDayPreOrderData(
    var obj: PayToDayPreOrderObj
)
