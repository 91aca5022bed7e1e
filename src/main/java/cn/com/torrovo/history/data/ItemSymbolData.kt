/*
 * Holds one symbol entry with its base symbol, a fixed selection flag, and a mutable input key and
 * all-tag flag.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep

@Keep
data class ItemSymbolData(
    val symbol: String,
    val baseSymbol: String,
    val selected: Boolean = false,
    var inputKey: String = "",
    var allTag: Boolean = false
)
