/*
 * Holds a product list and a request counter for a watchlist screen, and sends a symbol-click
 * analytics event with the symbol and current view mode.
 */
package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.init.ShareProductData
import org.json.JSONObject
import unnamed.SensorsTracker

class WatchlistItemViewModel : BaseViewModel() {

    var requestNum = 1
    val dataList = ArrayList<ShareProductData>()

    fun sensorsTradesProductClick(symbolName: String, position: Int, buttonName: String) {
        val properties = JSONObject()
        properties.put("symbol_name", symbolName)
        // A stored view mode of 0 is reported as "Classic", and any other value as "BuySell".
        properties.put("view_mode", if (SpManager.getViewMode() == 0) "Classic" else "BuySell")
        SensorsTracker.track2("Markets_Symbol_Click", properties)
    }
}
