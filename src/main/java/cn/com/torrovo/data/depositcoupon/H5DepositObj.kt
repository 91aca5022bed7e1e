/*
 * Innermost deposit layer, carrying an optional h5Url string that defaults to null.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class H5DepositObj(
    val h5Url: String? = null
)
