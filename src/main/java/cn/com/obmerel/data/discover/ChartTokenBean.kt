/*
 * Pairs a chat token with the user id it belongs to.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class ChartTokenBean(
    val chatToken: String,
    val userId: String,
)
