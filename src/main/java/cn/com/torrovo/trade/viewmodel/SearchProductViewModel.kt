/*
 * Keeps the search screen's hot products and their seven-day trends, and also records searches,
 * sends click analytics and updates the optional product list. Two hot-list loaders,
 * querySTProductHot and querySearchHot, each clear and refill hotProductMap, then post
 * initHotProductsLiveData. The two trend loaders ask only for symbols in hotList that weekTrendMap
 * lacks, merge the reply into weekTrendMap and post refreshHotLiveData. hotList is filled from
 * outside, so the trend calls request nothing until it holds items.
 */
package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.util.GsonUtil
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.OptionalProductHelper
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.UserSession
import unnamed.request

class SearchProductViewModel : BaseViewModel() {
    // 热门搜索品种
    val hotProductMap = HashMap<String, List<String>>()
    // 热门品种的7日趋势
    val weekTrendMap = HashMap<String, ArrayList<String>>()

    val initHotProductsLiveData = MutableStateLiveData<Boolean>()
    val refreshHotLiveData = MutableStateLiveData<Boolean>()
    val refreshAdapterLiveData = MutableStateLiveData<Boolean>()

    val hotList = ArrayList<ShareProductData>()

    /**
     * Collects the hotList symbols that have no cached trend yet. For example, with hotList A, B,
     * C and A already in weekTrendMap, the result is [B, C]. A symbol that appears twice in
     * hotList is added twice.
     */
    private fun getWeekTrendProds(): ArrayList<String> {
        val trendProds = ArrayList<String>()
        for (item in hotList) {
            if (weekTrendMap[item.symbol] == null) {
                trendProds.add(item.symbol)
            }
        }
        return trendProds
    }


    //保存搜索的记录
    fun addSearchRecord(token: String, code: String, type: String?) {
        val params: HashMap<String, Any> = HashMap()
        // The token key is sent only when a non-empty token is given.
        if ("" != token) {
            params["token"] = token
        }
        params["code"] = code

        // The response is ignored, so nothing is posted on success.
        request(
            request = { ApiClient.apiService().recordProduct(params) },
            onSuccess = {}
        )
    }

    /**
     * ST查询七日趋势
     */
    fun querySTHistoryGetRunChart() {
        val paramMap: HashMap<String, Any?> = HashMap<String, Any?>()
        val mGson = Gson()
        paramMap["server"] = "MT5"
        val prods = getWeekTrendProds()
        // Returns before any request when hotList is empty or every symbol is cached, so
        // refreshHotLiveData is not posted.
        if (prods.isEmpty()) {
            return
        }
        paramMap["symbols"] = prods

        request(
            request = {
                val requestBody = mGson.toJson(paramMap).toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.tradingApi().fetchRunChart(requestBody)
            },
            onSuccess = {
                if (it?.code == "200") {
                    // Each list element is a map, and later elements overwrite earlier ones for
                    // the same symbol. A null at any level gives an empty list, but the refresh is
                    // still posted.
                    val dataList = it?.data?.data?.data ?: emptyList()
                    for (item in dataList) {
                        weekTrendMap.putAll(item)
                    }
                    refreshHotLiveData.postValue(true)
                }
            }
        )
    }

    /**
     * ST拉取热门品种
     */
    fun querySTProductHot() {
        request(
            request = {
                ApiClient.tradingApi().fetchHotBaseSymbols()
            },
            onSuccess = {
                if (it?.code == "200") {
                    // Clearing first drops stale entries. A null data field leaves the map empty,
                    // yet observers are still told to initialise.
                    hotProductMap.clear()
                    hotProductMap.putAll(it?.data ?: HashMap())
                    initHotProductsLiveData.postValue(true)
                }
            }
        )
    }

    //拉取热门品种
    fun querySearchHot() {
        request(
            request = {
                val map: MutableMap<String, Any?> = HashMap<String, Any?>()
                if (UserSession.isLogin() && !UserSession.isDemo()) {
                    map["account"] = UserSession.getAccountCd()
                }
                if (UserSession.isLoginServer()) {
                    map["login"] = UserSession.getAccountCd()
                    map["serverId"] = UserSession.getServerId()
                    map["token"] = UserSession.getToken()
                }
                val toJson = GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.tradeApi().getHotProducts(toJson)
            },
            onSuccess = {
                if (it.isSuccess()) {
                    hotProductMap.clear()
                    val data = it.data
                    // Null or empty data leaves hotProductMap empty, but initHotProductsLiveData
                    // is still posted.
                    if (data != null && data.isNotEmpty()) {
                        for (item in data) {
                            hotProductMap.putAll(item)
                        }
                    }
                    initHotProductsLiveData.postValue(true)
                }
            }
        )
    }


    // 七日趋势
    fun queryWeekTrend() {
        val paramMap = HashMap<String, Any?>()
        val prods = getWeekTrendProds()
        if (prods.isEmpty()) {
            return
        }
        paramMap["symbols"] = prods

        request(
            request = {
                val toJson = GsonUtil.toJson(paramMap).toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.tradeApi().getSymbolTrend(toJson)
            },
            onSuccess = {
                if (it.isSuccess()) {
                    // With null data, nothing is merged and no refresh is posted.
                    it.data()?.let {
                        weekTrendMap.putAll(it)
                        refreshHotLiveData.postValue(true)
                    }
                }
            }
        )
    }

    fun sensorsProductClick(contentType: String, contentWord: String) {
        val obj = JSONObject()
        obj.put("content_type", contentType)
        obj.put("content_word", contentWord)
        SensorsTracker.track2("App_home_search_click", obj)
    }

    /**
     * status true passes 0 and false passes 1, each with the shared products whose symbol matches.
     * That list is empty when no product matches.
     */
    fun updOptionalProd(symbol: String, status: Boolean) {
        if (status) {
            OptionalProductHelper.updateProducts(
                0,
                ShareDataManager.fetchShareProducts().filter { it.symbol == symbol })
        } else {
            OptionalProductHelper.updateProducts(
                1,
                ShareDataManager.fetchShareProducts().filter { it.symbol == symbol })
        }
    }
}
