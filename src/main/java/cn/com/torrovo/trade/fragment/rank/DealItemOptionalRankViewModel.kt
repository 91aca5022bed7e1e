/*
 * Loads the user's watchlist or a popular list from the server and matches the returned symbols
 * against product data held in ShareDataManager, then tells the UI what to show through DataEvent
 * tags passed to sendEvent. dealNetworkData sets requestNum to 1 and picks a path:
 * accountProductMyApi when UserSession.isStAccount() and isLogin() are both true, otherwise
 * prodListApi. Both paths clear and refill ShareDataManager's spare list (or recommendList for
 * popular results), and run one more request when some symbols found no local match. A network
 * error goes to reconnect, which waits and picks a path again. doRefreshRank copies the head of
 * the spare list into topNCollection for the ranking view, and updOptionalProdApi sends the spare
 * list's symbols back to the server.
 */
package cn.com.torrovo.trade.fragment.rank

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.msg.NoticeMarketSettingBean
import cn.com.torrovo.data.trade.OptionalObj2
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.util.GsonUtil

import com.google.gson.JsonObject

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import unnamed.ApiClient
import org.greenrobot.eventbus.EventBus
import unnamed.cleanList
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class DealItemOptionalRankViewModel : BaseViewModel() {

    /**
     * Retry guard: a retry runs only while this is 1 and sets it to 2 first, so each
     * dealNetworkData call allows at most one retry. Only dealNetworkData sets it back to 1, and
     * prodListApi sends type "rematch" whenever it is not 1.
     */
    var requestNum = 1

    val dataList = arrayListOf<ShareProductData>()

    /**
     * Filled only by doRefreshRank with at most six items. Being copy-on-write, a caller iterating
     * the list from getRankData keeps a snapshot while doRefreshRank or clearData replace its
     * contents.
     */
    private val topNCollection by lazy {
        CopyOnWriteArrayList<ShareProductData>()
    }
    /**
     * reconnect keeps no count, so each failed request schedules another try after this many
     * milliseconds.
     */
    private var reconnectInterval = 2000L

    /**
     * Read from UserSession on each access, as dealNetworkData and reconnect also do.
     */
    private val isStLogin: Boolean
        get() = UserSession.isStAccount()


    /**
     * Filled only when the server marks its result as popular, with enabled products from
     * ShareDataManager.fetchShareProducts(), in server order.
     */
    val recommendList=arrayListOf<ShareProductData>()

    /**
     * Fetches the symbol list by accountId and sorts matches into recommendList (popular result)
     * or the spare list (own watchlist). It reports OPTIONAL_NO_DATA on a non-success reply and
     * calls reconnect on an error.
     */
    private fun accountProductMyApi(isGoodsSuccess:Boolean) {
        requestNet({
            val hashMap = hashMapOf<String, Any>("accountId" to UserSession.getAccountId())
            val api = ApiClient.tradingApi()
            api.fetchSuperAppOptionalSymbols(hashMap)
        }, {
            if (it.isSuccess()) {
                // 自选接口
                var list = it.data?.products ?: arrayListOf<OptionalObj2>()
                // Both lists are emptied before any branch, so an empty reply also leaves the UI
                // with empty lists.
                ShareDataManager.getSpareList().clear()
                recommendList.clear()
                if (list.isEmpty()) {
                    if (it.data?.isPopular==true) {
                        sendEvent(DataEvent(EVENT_TAG_OPTIONAL_RECOMMEND, isGoodsSuccess))
                    } else {
                        sendEvent(DataEvent("event_tag_refresh_optional_adapter", isGoodsSuccess))
                    }
                    return@requestNet
                }
                // With no local product groups, a non-empty success reply falls through and sends
                // no event.
                if (!ShareDataManager.getInstance().shareProductGroups.isEmpty()) {
                    list.cleanList()
                    // Counts every local product whose symbol equals a server symbol, enabled or
                    // not. With three server symbols of which two are found, count is 2, not 3, so
                    // one retry runs.
                    var count=0
                    if (it.data?.isPopular==true) {
                        // The lambda parameter dataList is the server item and hides the dataList
                        // field here.
                        list.forEach { dataList ->
                            for (data in ShareDataManager.fetchShareProducts()) {
                                if (data.symbol == dataList.symbol) {
                                    count++
                                }
                                // break keeps at most one enabled product per server symbol; a
                                // disabled match before it still adds to count.
                                if (data.symbol == dataList.symbol && data.enable != "0") {
                                    recommendList.add(data)
                                    break
                                }
                            }
                        }
                        // A retry needs a logged-in user, at least one unmatched symbol and no
                        // earlier retry; otherwise the recommend event is sent with the list as
                        // filled.
                        if (UserSession.isLogin() && count!=list.size&&requestNum == 1) {
                            requestNum++
                            accountProductMyApi(isGoodsSuccess)
                        }else{
                            sendEvent(DataEvent(EVENT_TAG_OPTIONAL_RECOMMEND, isGoodsSuccess))
                        }
                    }else{
                        // 找到可用的商品后直接处理下一个自选商品
                        products@ for (dataList in list) {
                            for (data in ShareDataManager.getInstance().shareProductGroups) {
                                // Groups whose symbolList is null are skipped.
                                val symbolList = data.symbolList ?: continue
                                for (data in symbolList) {
                                    if (data.symbol == dataList.symbol) {
                                        count++
                                    }
                                    if (data.symbol == dataList.symbol && data.enable != "0") {
                                        ShareDataManager.getSpareList().add(data)
                                        // Moves on to the next server symbol after the first
                                        // enabled match in any group, so each server symbol adds
                                        // at most one entry to the spare list.
                                        continue@products
                                    }
                                }
                            }
                        }
                        if (UserSession.isLogin() && count!=list.size&&requestNum == 1) {
                            requestNum++
                            accountProductMyApi(isGoodsSuccess)
                        }else{
                            sendEvent(DataEvent("event_tag_refresh_optional_adapter", isGoodsSuccess))
                        }
                    }
                    return@requestNet
                }
            } else {
                sendEvent(DataEvent(OPTIONAL_NO_DATA, isGoodsSuccess))
            }
        }, {
            // Errors are handled here rather than by requestNet (isSelfHandleError), and every
            // error schedules reconnect.
            reconnect(isGoodsSuccess)
        }, isSelfHandleError = true)
    }

    /**
     * 重新分组
     */
    fun dealNetworkData(isGoodsSuccess: Boolean = true) {
        // Resetting here lets each fresh load retry once again.
        requestNum = 1
        if (UserSession.isStAccount() && UserSession.isLogin()) {
            accountProductMyApi(isGoodsSuccess)
        } else {
            prodListApi(isGoodsSuccess)
        }
    }
    /**
     * Same matching as accountProductMyApi but asks tradeApi by account code. It also retries once
     * on two particular failure codes.
     */
    private fun prodListApi(isGoodsSuccess:Boolean) {
        val jsonRequest = JsonObject().apply {
            // A user who is not logged in sends an empty account.
            addProperty("account", if (UserSession.isLogin()) UserSession.getAccountCd() else "")
            addProperty("type", if (requestNum != 1) "rematch" else "")
        }
        val requestBody = jsonRequest.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        requestNet({
            ApiClient.tradeApi().getSelfOrPopularProducts(requestBody)
        },{
            if (it.isSuccess()) {
                // 自选接口
                var list = it.data?.products ?: arrayListOf<OptionalObj2>()
                ShareDataManager.getSpareList().clear()
                recommendList.clear()
                if (list.isEmpty()) {
                    if (it.data?.isPopular==true) {
                        sendEvent(DataEvent(EVENT_TAG_OPTIONAL_RECOMMEND, isGoodsSuccess))
                    } else {
                        sendEvent(DataEvent("event_tag_refresh_optional_adapter", isGoodsSuccess))
                    }
                    return@requestNet
                }
                if (!ShareDataManager.getInstance().shareProductGroups.isEmpty()) {
                    list.cleanList()
                    var count=0
                    if (it.data?.isPopular==true) {
                        list.forEach { dataList ->
                            for (data in ShareDataManager.fetchShareProducts()) {
                                if (data.symbol == dataList.symbol) {
                                    count++
                                }
                                if (data.symbol == dataList.symbol && data.enable != "0") {
                                    recommendList.add(data)
                                    break
                                }
                            }
                        }
                        if (UserSession.isLogin() && count!=list.size&&requestNum == 1) {
                            requestNum++
                            prodListApi(isGoodsSuccess)
                        }else{
                            sendEvent(DataEvent(EVENT_TAG_OPTIONAL_RECOMMEND, isGoodsSuccess))
                        }
                    }else{
                        // 找到可用的商品后直接处理下一个自选商品
                        products@ for (dataList in list) {
                            for (group in ShareDataManager.getInstance().shareProductGroups) {
                                val groupSymbols = group.symbolList ?: continue
                                for (data in groupSymbols) {
                                    if (data.symbol == dataList.symbol) {
                                        count++
                                    }
                                    if (data.symbol == dataList.symbol && data.enable != "0") {
                                        ShareDataManager.getSpareList().add(data)
                                        continue@products
                                    }
                                }
                            }
                        }
                        if (UserSession.isLogin() && count!=list.size&&requestNum == 1) {
                            requestNum++
                            prodListApi(isGoodsSuccess)
                        }else{
                            sendEvent(DataEvent("event_tag_refresh_optional_adapter", isGoodsSuccess))
                        }
                    }
                    return@requestNet
                }
            } else {
                // These two codes get the same single retry as an unmatched list; any other
                // failure code, or a second failure, sends OPTIONAL_NO_DATA.
                if (it.code() == "10100028" || it.code() == "10100029") {
                    // 特定错误码重试一次
                    if (UserSession.isLogin() && requestNum == 1) {
                        requestNum++
                        prodListApi(isGoodsSuccess)
                    }else{
                        sendEvent(DataEvent(OPTIONAL_NO_DATA, isGoodsSuccess))
                    }
                }else{
                    sendEvent(DataEvent(OPTIONAL_NO_DATA, isGoodsSuccess))
                }
            }
        }, {
            reconnect(isGoodsSuccess)
        }, isSelfHandleError = true)
    }

    /**
     * Saves the symbol string for the account code. On success it posts
     * "optional_product_list_update" on EventBus, and on failure it shows the server message as a
     * toast.
     */
    private fun prodUpdApi(symbols:String) {
        val map = hashMapOf<String, Any>()
        map["account"] = UserSession.getAccountCd()
        map["symbols"] = symbols
        requestNet({
            val requestBody = GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.tradeApi().updateSelfProduct(requestBody)
        }, {
            if (it.isSuccess()) {
                EventBus.getDefault().post("optional_product_list_update")
            } else {
                ToastUtils.show(it.message())
            }
        })
    }

    /**
     * The account check runs again after the delay, so a login change while waiting picks the
     * other endpoint. requestNum is not reset, so a reconnect after a retry cannot retry again.
     */
    private fun reconnect(isGoodsSuccess: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(reconnectInterval)
            if (UserSession.isStAccount() && UserSession.isLogin()) {
                accountProductMyApi(isGoodsSuccess)
            } else {
                prodListApi(isGoodsSuccess)
            }
        }
    }

    /**
     * Saves the symbols by accountId with a loading indicator. Unlike prodUpdApi, success posts no
     * EventBus message.
     */
    private fun stAccountProductMyUpdApi(symbols:String) {
        val jsonRequest = JsonObject().apply {
            addProperty("accountId", UserSession.getAccountId())
            addProperty("symbols", symbols)
        }
        val requestBody = jsonRequest.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        requestNet({
            ApiClient.tradingApi().updateBaseSymbol(requestBody)
        }, {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
            }
        }, showLoading = true)
    }

    fun clearData() {
        topNCollection.clear()
        dataList.clear()
    }


    fun doRefreshRank() {
        // Takes the first six items in spare-list order; with three items, all three are copied.
        val top = ArrayList(ShareDataManager.getSpareList().take(6))
        val emptyRank = top.isEmpty()
        // An empty spare list leaves the previous ranking in place, but the refresh event below is
        // still sent.
        when (emptyRank) {
            false -> {
                topNCollection.clear()
                topNCollection.addAll(top)
            }
            true -> {
            }
        }
        sendEvent(DataEvent("TAG_REFRESH_RANK_TOP_FIVE"))
    }

    /**
     * Returns the live list, so later refreshes show through this reference.
     */
    fun getRankData(): List<ShareProductData> {
        return topNCollection
    }

    fun isRankEmpty(): Boolean {
        return topNCollection.isEmpty()
    }

    /**
     * Nothing happens until product groups are loaded. Sticky posts let receivers that register
     * later still get the tab switch.
     */
    fun handleMoreClick() {
        if (!ShareDataManager.getInstance().shareProductGroups.isEmpty()) {
            // 首页切换到自选
            EventBus.getDefault().postSticky(StickyEvent("main_show_item_market"))
            EventBus.getDefault().postSticky(
                StickyEvent(
                    "market_jump_tab", NoticeMarketSettingBean(
                        getString(R.string.watchlist),
                        -1
                    )
                )
            )
            SensorsTracker.track2("Homepage_Ranking_ViewMore_Click", JSONObject().apply {
                put("module_name","Watchlist")
            })
        }
    }

    fun refreshRank() {
        // Unlike calling doRefreshRank directly, an empty spare list here sends no refresh event.
        if (!ShareDataManager.getSpareList().isEmpty()) {
            doRefreshRank()
        }
    }

    fun sensorsTradesProductClick(symbolName: String, position: Int, buttonName: String) {
        SensorsTracker.track2("Homepage_Ranking_Click", JSONObject().apply {
            put("module_name", "Watchlist")
            put("symbol_name", symbolName)
        })
    }

    /**
     * 神策首页的自选加号的事件
     */
    fun sensorsWatchlistAddClickClick(list: ArrayList<ShareProductData>) {
        // Joins symbols with commas, so ["A","B","C"] gives "A,B,C" and an empty list gives an
        // empty string.
        val jsonObject = JSONObject()
        val sb = StringBuilder()
        list.forEachIndexed { index, item ->
            sb.append(item.symbol)
            // 如果不是最后一个元素，则添加逗号
            if (index != list.size - 1) {
                sb.append(",")
            }
        }
        jsonObject.put("current_page_name", "Home")
        jsonObject.put("symbol_name", sb.toString())
        SensorsTracker.track2("Homepage_Watchlist_AddClick", jsonObject)
    }


    /**
     * 更新自选商品接口
     */
    fun updOptionalProdApi() {
        // An empty spare list still sends a request, with an empty symbol string.
        val joinStr = ShareDataManager.getSpareList().joinToString(",") {
            it.symbol
        }
        // This checks only isStAccount, while dealNetworkData and reconnect also require isLogin
        // for that path.
        if (isStLogin) {
            stAccountProductMyUpdApi(joinStr)
        } else {
            prodUpdApi(joinStr)
        }
    }



    /**
     * Event tags sent to the UI; the other tags are written inline as string literals.
     */
    companion object {
        const val OPTIONAL_NO_DATA = "optional_no_data"
        const val EVENT_TAG_OPTIONAL_RECOMMEND = "EVENT_TAG_OPTIONAL_RECOMMEND"//是否推荐
    }
}
