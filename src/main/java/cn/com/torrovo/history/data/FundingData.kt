/*
 * Keeps one funding record's fields as nullable strings that default to empty.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep

@Keep
data class FundingData(
    val order: String? = "",
    val timeStr: String? = "",
    val typeName: String? = "",
    val symbol: String? = "",
    val amount: String? = "",
    val comment: String? = "",
)
