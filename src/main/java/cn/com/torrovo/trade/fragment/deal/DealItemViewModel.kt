/*
 * Fetches the account's symbol list from the server, matches each returned symbol against the
 * product groups held in ShareDataManager, and rebuilds ShareDataManager.spareList from the
 * enabled entries that match. accountProductMyApi reads a plain list of symbol names, while
 * prodListApi posts a JSON body and reads product objects. Both clear spareList before refilling
 * it and send the "event_tag_refresh_optional_adapter" event so observers redraw. requestNum is
 * shared between the two paths: when the matched count differs from the server count on the first
 * call, it becomes 2 and the request repeats once, and in prodListApi this also turns the "type"
 * field into "rematch".
 */
package cn.com.torrovo.trade.fragment.deal

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.init.ShareProductGroupsData
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.RequestUtils
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.UserSession

class DealItemViewModel : BaseViewModel() {

    val dataList = arrayListOf<ShareProductData>()

    /**
     * Starts at 1 and only goes up in this class, so each instance retries at most once across
     * both request methods.
     */
    var requestNum = 1  //请求次数

    var isUIVisible = false   //是否可见

    var isViewCreated = false //view是否已加载

    //账户绑定品种列表（按账号获取的）
    fun accountProductMyApi() {
        RequestUtils.requestNet(model = this, execute = {
            ApiClient.tradingApi().fetchMyBaseSymbols(params = hashMapOf("accountId" to UserSession.getAccountId()))
        }, success = { apiRes ->
            if (apiRes.isSuccess()) {
                // Null data becomes an empty list, and duplicates are dropped so repeated names
                // don't skew the size check against spareList below.
                val listBeans = (apiRes.data() ?: arrayListOf()).distinct() //从服务器获取的账户绑定品种名称列表

                // Cleared before the groups check, so if no product groups are loaded spareList
                // stays empty and no event is sent unless the server list was empty.
                ShareDataManager.spareList.clear()

                if (listBeans.isEmpty()) {
                    // When product groups are loaded, an empty list also reaches the event at the
                    // end of the block, so it is sent twice.
                    sendEvent(DataEvent("event_tag_refresh_optional_adapter", true))//刷新自选信息
                }

                if (!ShareDataManager.shareProductGroups.isNullOrEmpty()) {

                    // A symbol is added once for each group that contains it enabled. For example,
                    // server [A, B] with A enabled in two groups gives 3 entries, which differs
                    // from 2 and triggers the retry.
                    listBeans.forEach { symbol ->
                        //因为后台只请求返回了品种名称，所以此处循环判断，并将列表数据保存到全局变量
                        for (dataArrayEntity: ShareProductGroupsData in ShareDataManager.shareProductGroups) {
                            val spareList = dataArrayEntity.symbolList ?: arrayListOf()
                            if (spareList.isEmpty()) continue
                            for (spareEntity in spareList) {
                                // Entries whose enable is "0" are skipped, so a disabled symbol
                                // lowers the matched count and can cause a retry.
                                if (spareEntity.symbol == symbol && spareEntity.enable != "0") {
                                    ShareDataManager.spareList.add(spareEntity)
                                    break
                                }
                            }
                        }

                    }

                    if (UserSession.isLogin()) {
                        // Example: the server returns 5 symbols, 4 match, and requestNum is 1, so
                        // it becomes 2 and the request repeats. The repeat can't retry again.
                        if (ShareDataManager.spareList.size != listBeans.size && requestNum == 1) {
                            requestNum++
                            accountProductMyApi()  //重新根据账号获取品种
                        }
                    }

                    // Sent even when a retry was just started.
                    sendEvent(DataEvent("event_tag_refresh_optional_adapter", true))//刷新自选信息

                }
            }
        })
    }

    fun prodListApi() {
        // 使用 JsonObject（Gson）
        val json = JsonObject().apply {
            // A logged-out user sends an empty account.
            addProperty("account", if (UserSession.isLogin()) UserSession.getAccountCd() else "")
            // Only a repeat request carries "rematch".
            addProperty("type", if (requestNum != 1) "rematch" else "")
        }.toString().toRequestBody("application/json".toMediaTypeOrNull())

        RequestUtils.requestNet(this, {
            ApiClient.tradeApi().getSelfOrPopularProducts(json)
        }, success = { res ->
            if (res.isSuccess()) {
                // Here duplicates are removed by symbol, so two products with the same symbol
                // count once.
                val listBeans = (res.data()?.products ?: arrayListOf()).distinctBy { it.symbol }
                ShareDataManager.spareList.clear()

                // Unlike accountProductMyApi, an empty list sends one event and skips matching
                // entirely.
                if (listBeans.isEmpty()) {
                    sendEvent(DataEvent("event_tag_refresh_optional_adapter", true))
                } else if (!ShareDataManager.shareProductGroups.isNullOrEmpty()) {
                    listBeans.forEach { item ->
                        ShareDataManager.shareProductGroups.forEach { arrayEntity ->
                            val symbolList = arrayEntity.symbolList ?: return@forEach
                            for (spareEntity in symbolList) {
                                if (spareEntity.symbol == item.symbol && spareEntity.enable != "0") {
                                    ShareDataManager.spareList.add(spareEntity)
                                    break
                                }
                            }
                        }
                    }

                    if (UserSession.isLogin() && ShareDataManager.spareList.size != listBeans.size && requestNum == 1) {
                        requestNum++
                        prodListApi()
                    }

                    sendEvent(DataEvent("event_tag_refresh_optional_adapter", true))
                }
            } else if (res.code() == "10100028" || res.code() == "10100029") {
                // 用户已登录且为首次请求时再请求一次
                if (UserSession.isLogin() && requestNum == 1) {
                    // These two codes get a single retry for a logged-in user on the first
                    // request. Otherwise observers are still told to refresh.
                    requestNum++
                    prodListApi()
                } else {
                    sendEvent(DataEvent("event_tag_refresh_optional_adapter", true))
                }
            } else {
                // Any other failure still sends the refresh event, so the list is redrawn from the
                // spareList that was left untouched.
                sendEvent(DataEvent("event_tag_refresh_optional_adapter", true))
            }
        })
    }
    /**
     * The symbol name fills both symbol_id and symbol_name, and the rank is 1-based, so position 0
     * is sent as 1.
     */
    fun sensorsTradesProductClick(symbolName: String, position: Int, buttonName: String) {
        val json = JSONObject().apply {
            put("module_id", "")
            put("module_name", "")
            put("module_rank", "")
            put("symbol_id", symbolName)
            put("symbol_name", symbolName)
            put("symbol_rank", position+1)
            put("button_name", buttonName)
        }
        SensorsTracker.track2("App_TradesProduct_Click", json)
    }

}
