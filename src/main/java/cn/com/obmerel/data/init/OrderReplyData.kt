/*
 * Pairs a list of notice strings with a messageType that defaults to 9 when omitted.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class OrderReplyData(
    val messageType: Int = 9,
    val notices: List<String>
)
