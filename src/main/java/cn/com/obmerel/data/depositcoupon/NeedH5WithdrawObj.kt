/*
 * Holds a nullable web page URL and a nullable Int flag.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class NeedH5WithdrawObj(
    var h5Url: String?,
    var isH5page: Int?
)
