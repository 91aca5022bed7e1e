/*
 * Holds a search input and its ordered groups of matching symbols.
 */
package cn.com.torrovo.trade.bean

import androidx.annotation.Keep

@Keep
data class SearchResult(val input: String, val searchMap: LinkedHashMap<String, List<SymbolItemBean>>)
