package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

/**
 * @Description: cn.com.torrovo.data.depositcoupon.PayToDayPreOrderBean
 */

@Keep
data class PayToDayPreOrderBean(
    var data: PayToDayPreOrderData?
) : BaseBean()
