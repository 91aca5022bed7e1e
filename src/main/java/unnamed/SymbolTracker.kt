package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import org.json.JSONObject

/**
 * The symbol search's click statistics: which symbol was picked, for which typed key, from which
 * category tab and row ([source] "0" from the search results, "1" from a category list).
 * Added to its page's helpers, so it lives as long as the page.
 */
class SymbolTracker : DefaultLifecycleObserver {

    fun trackClick(searchKey: String, symbol: String, groupName: String, position: Int, source: String) {
        SensorsTracker.track2(
            "Search_Symbol_Click",
            JSONObject().apply {
                put("search_key", searchKey)
                put("symbol_name", symbol)
                put("category", groupName)
                put("position", position)
                put("source", source)
            }
        )
    }

    fun trackSymbolClick(searchKey: String, symbol: String, groupName: String, position: Int, source: String) =
        trackClick(searchKey, symbol, groupName, position, source)
}

/** The same statistics under the name the search results page keeps them. */
typealias StatisticsTracker = SymbolTracker
