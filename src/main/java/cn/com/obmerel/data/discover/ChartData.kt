/*
 * Holds one chat entry's code, content, user id and chat id.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class ChartData(
    val chatCode: String,
    val chatContent: String,
    val userId: String,
    val chatId: String,
)
