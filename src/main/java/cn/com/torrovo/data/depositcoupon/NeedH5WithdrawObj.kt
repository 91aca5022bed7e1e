package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

/**
 * @Description: cn.com.torrovo.data.depositcoupon.NeedH5WithdrawObj
 */

@Keep
data class NeedH5WithdrawObj(var h5Url: String?, var isH5page: Int?)
