/*
 * Immutable record pairing a numeric type with two names and a selection flag that defaults to
 * false.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep

@Keep
data class ItemFundingData(
    val type: Int,
    val typeName: String,
    val typeUIName: String,
    val selected: Boolean = false
)
