/*
 * Pairs a symbol with its mutable selection flag, kept by @Keep.
 */
package cn.com.torrovo.trade.bean

import androidx.annotation.Keep

@Keep
data class FollowProductData(
    var symbol: String,
    var isSelected: Boolean
)
