/*
 * Loads either the user's watchlist or a popular-product list from one of two endpoints, then
 * matches the returned symbols against the product groups cached in ShareDataManager.
 * accountProductMyApi serves logged-in ST accounts and prodListApi serves everyone else. Each of
 * them clears the spare list, collectGroup and recommendList, refills them from the matches, and
 * emits a DataEvent tag that says which list changed. If some returned symbols match no cached
 * product, the request runs once more while requestNum is 1. A failed call tries again through
 * reconnect after a fixed delay, and the last two methods only send analytics events.
 */
package cn.com.torrovo.trade.viewmodel

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.trade.OptionalObj2
import com.google.gson.JsonObject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.cleanList
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.UserSession
import unnamed.requestNet
import kotlinx.coroutines.Dispatchers

class MarketsWatchlistViewModel : BaseViewModel() {

    /**
     * These are event tags for sendEvent. OPTIONAL_NO_DATA marks a failed response and
     * EVENT_TAG_OPTIONAL_RECOMMEND a popular-product result, while a normal watchlist result uses
     * the literal "event_tag_refresh_optional_adapter".
     */
    companion object {
        const val OPTIONAL_NO_DATA = "optional_no_data"
        const val EVENT_TAG_OPTIONAL_RECOMMEND = "event_tag_optional_recommend"
        const val DELETE = "delete"
        const val INSERT = "insert"
        const val SORT = "sort"
    }
    //预存数组
    val collectGroup = LinkedHashMap<String, ArrayList<ShareProductData?>>()
    /**
     * Holds the enabled products matched from a popular-product response, in response order. It is
     * cleared at the start of every successful response, so it only ever holds the latest result.
     */
    val recommendList = ArrayList<ShareProductData?>()
    /**
     * Guards the single rematch: a request repeats only while this is 1, and every repeat raises
     * it first. A second mismatch therefore sends the event instead of looping, and in prodListApi
     * any other value turns the request type into "rematch".
     */
    var requestNum: Int = 1
    /**
     * Delay in milliseconds before reconnect runs again; it is the same for every attempt.
     */
    private var reconnectInterval: Long = 2000
    /**
     * Calls the same loader the normal flow would pick: logged-in ST accounts go to
     * accountProductMyApi and everyone else to prodListApi, with isGoodsSuccess passed through
     * unchanged.
     */
    private fun reconnect(isGoodsSuccess: Boolean) {
        // Because this runs in viewModelScope, a pending retry is cancelled once the ViewModel is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            delay(reconnectInterval)
            if (UserSession.isStAccount() && UserSession.isLogin()) {
                //st登录了需要调接口
                accountProductMyApi(isGoodsSuccess)
            } else {
                //否则重新请求商品列表
                prodListApi(isGoodsSuccess)
            }
        }
    }
    private val isStLogin by lazy { unnamed.UserSession.isStAccount() }
    /**
     * Fetches the watchlist symbols for the current account id and turns them into recommendList
     * or collectGroup entries. It follows prodListApi step for step, except that every failure
     * becomes OPTIONAL_NO_DATA with no error-code retry.
     */
    fun accountProductMyApi(isGoodsSuccess: Boolean) {
        requestNet(
            {
                ApiClient.tradingApi().fetchSuperAppOptionalSymbols(
                    hashMapOf(
                        "accountId" to unnamed.UserSession.getAccountId()
                    )
                )
            },
            { resp ->
                if (!resp.isSuccess()) {
                    // A failed response leaves the previous lists untouched, because the clearing
                    // below only happens after this check.
                    sendEvent(DataEvent(OPTIONAL_NO_DATA, isGoodsSuccess))
                    return@requestNet
                }
                val symbolList = resp.data?.products ?: arrayListOf<OptionalObj2?>()
                // All three collections are emptied before matching, so old entries never mix with
                // the new response, even when the response is empty.
                unnamed.ShareDataManager.getSpareList().clear() //清空"我的自选"
                collectGroup.clear()
                recommendList.clear()
                // An empty response still picks its event by isPopular. True asks for the
                // recommendation view, while false or null refreshes the normal list, which is now
                // empty.
                if (symbolList.isEmpty()) {
                    if (resp.data?.isPopular == true) {
                        //热门商品推荐
                        sendEvent(DataEvent(EVENT_TAG_OPTIONAL_RECOMMEND, isGoodsSuccess))
                    } else {
                        //普通推荐
                        sendEvent(
                            DataEvent(
                                "event_tag_refresh_optional_adapter",
                                isGoodsSuccess
                            )
                        )
                    }
                    return@requestNet
                }
                // With no cached groups nothing can be matched, so the method returns without
                // sending any event and the lists stay empty.
                if (unnamed.ShareDataManager.getShareProductGroups().isEmpty()) {
                    return@requestNet
                }
                // Counts cached products whose symbol equals a returned symbol, disabled ones
                // included. Comparing this count with symbolList.size detects returned symbols
                // that the cache does not know.
                var endSub = 0
                symbolList.cleanList()
                // Popular responses are matched against the flat fetchShareProducts list rather
                // than the groups. Because of the break, only the first enabled match per symbol
                // is kept.
                if (resp.data?.isPopular == true) {
                    //返回热门商品时，匹配推荐列表
                    for (data in symbolList) {
                        for (product in unnamed.ShareDataManager.fetchShareProducts()) {
                            if (product.symbol == data?.symbol) {
                                endSub++
                            }
                            if (product.symbol == data?.symbol && product.enable != "0") {
                                //enable=0禁用，不展示
                                recommendList.add(product)
                                break
                            }

                        }
                    }
                    //有商品未匹配时重新请求一次
                    if (unnamed.UserSession.isLogin() && endSub != symbolList.size && requestNum == 1) {
                        requestNum += 1
                        accountProductMyApi(isGoodsSuccess)
                    } else {
                        sendEvent(
                            DataEvent(
                                EVENT_TAG_OPTIONAL_RECOMMEND,
                                isGoodsSuccess
                            )
                        )
                    }
                    return@requestNet
                }
                // continue@symbols moves on after the first enabled match in any group, so a symbol is
                // added once even if several groups list it. A disabled copy is still counted by
                // endSub and the search goes on.
                symbols@ for (data in symbolList) {
                    for (group in unnamed.ShareDataManager.instance.getShareProductGroups()) {
                        for (product in
                        group?.symbolList ?: arrayListOf<ShareProductData>()) {
                            if (product?.symbol == data?.symbol) {
                                endSub++
                            }
                            if (product?.symbol == data?.symbol && product?.enable != "0") {
                                //enable=0禁用，不展示
                                unnamed.ShareDataManager.getSpareList().add(product)
                                collectGroup.getOrPut(product.groupTitle ?: "") { ArrayList() }.add(product)
                                continue@symbols
                            }
                        }
                    }
                }
                //获取自选数据后，判断是否登录，且ID都在数组中，以做替补操作
                if (unnamed.UserSession.isLogin() && endSub != symbolList.size && requestNum == 1) {
                    requestNum += 1
                    accountProductMyApi(isGoodsSuccess)
                } else {
                    sendEvent(
                        DataEvent(
                            "event_tag_refresh_optional_adapter",
                            isGoodsSuccess
                        )
                    )
                }
            },
            {
                // Schedules another attempt through reconnect after reconnectInterval. requestNum
                // does not change here, so these attempts do not use up the rematch.
                reconnect(isGoodsSuccess)
            },
            showLoading = true
        )
    }

    /**
     * 将收藏商品按分组整理
     */
    fun handelCollectSymbolListMapGroup() {
        // Rebuilds collectGroup from the current spare list without a network call. Each symbol
        // goes under the groupTitle of its first enabled match, using an empty-string key when the
        // title is null, and the LinkedHashMap keeps groups in the order their first symbol
        // appears.
        collectGroup.clear()
        symbols@ for (data in
        unnamed.ShareDataManager.getSpareList()) {
            for (group in unnamed.ShareDataManager.instance.getShareProductGroups()) {
                for (product in
                group?.symbolList ?: arrayListOf<ShareProductData>()) {
                    // Disabled copies are skipped and the search goes on into later groups. A
                    // symbol with no enabled copy is left out of collectGroup but stays in the
                    // spare list.
                    if (product?.symbol == data.symbol && product.enable != "0") {
                        collectGroup.getOrPut(product.groupTitle ?: "") { ArrayList() }.add(product)
                        continue@symbols
                    }
                }
            }
        }

    }


    /**
     * Asks the trade API for the watchlist or popular products. The body carries the account code
     * when the user is logged in, or an empty string otherwise, plus a type field.
     */
    fun prodListApi(isGoodsSuccess: Boolean) {
        val jsonObjectRequest = JsonObject()
        jsonObjectRequest.addProperty(
            "account",
            if (unnamed.UserSession.isLogin()) unnamed.UserSession.getAccountCd() else ""
        )
        // Example: the first call has requestNum 1 and sends type "". A retry triggered by a
        // mismatch or an error code runs with requestNum 2 and sends type "rematch".
        jsonObjectRequest.addProperty("type", if (requestNum == 1) "" else "rematch")
        val requestBody =
            "$jsonObjectRequest".toRequestBody("application/json".toMediaTypeOrNull())
        requestNet(
            {
                ApiClient.tradeApi().getSelfOrPopularProducts(body = requestBody)
            },
            { resp ->
                if (!resp.isSuccess()) {
                    //特定错误码在登录状态下重试一次
                    if (resp.code() == "10100028" || resp.code() == "10100029") {
                        if (unnamed.UserSession.isLogin() && requestNum == 1) {
                            requestNum += 1
                            prodListApi(isGoodsSuccess)
                        } else {
                            sendEvent(
                                DataEvent(
                                    OPTIONAL_NO_DATA,
                                    isGoodsSuccess
                                )
                            )
                        }
                    } else {
                        //api获取失败
                        sendEvent(
                            DataEvent(
                                OPTIONAL_NO_DATA,
                                isGoodsSuccess
                            )
                        )
                    }
                    return@requestNet
                }
                // From here the handling matches accountProductMyApi: clear the three collections,
                // pick an event for an empty result, return silently when no groups are cached,
                // then match popular or grouped products.
                val symbolList = resp.data?.products ?: arrayListOf<OptionalObj2?>()
                unnamed.ShareDataManager.getSpareList().clear() //清空"我的自选"
                collectGroup.clear()
                recommendList.clear()
                //返回成功,
                if (symbolList.isEmpty()) {
                    if (resp.data?.isPopular == true) {
                        //热门商品推荐
                        sendEvent(
                            DataEvent(
                                EVENT_TAG_OPTIONAL_RECOMMEND,
                                isGoodsSuccess
                            )
                        )
                    } else {
                        //普通推荐
                        sendEvent(
                            DataEvent(
                                "event_tag_refresh_optional_adapter",
                                isGoodsSuccess
                            )
                        )
                    }
                    return@requestNet
                }
                if (unnamed.ShareDataManager.instance.getShareProductGroups().isEmpty()) {
                    return@requestNet
                }
                var endSub = 0
                symbolList.cleanList()

                if (resp.data?.isPopular == true) {
                    //返回热门商品时，匹配推荐列表
                    for (data in symbolList) {
                        for (product in unnamed.ShareDataManager.fetchShareProducts()) {
                            if (product.symbol == data?.symbol) {
                                endSub++
                            }
                            if (product.symbol == data?.symbol && product.enable != "0") {
                                //enable=0禁用，不展示
                                recommendList.add(product)
                                break
                            }

                        }
                    }
                    //有商品未匹配时重新请求一次
                    if (unnamed.UserSession.isLogin() && endSub != symbolList.size && requestNum == 1) {
                        requestNum += 1
                        prodListApi(isGoodsSuccess)
                    } else {
                        sendEvent(
                            DataEvent(
                                EVENT_TAG_OPTIONAL_RECOMMEND,
                                isGoodsSuccess
                            )
                        )
                    }
                    return@requestNet
                }
                // Same grouping walk as in accountProductMyApi. Each matched product goes into
                // both the spare list and its collectGroup bucket, keyed by groupTitle.
                symbols@ for (data in symbolList) {
                    for (group in unnamed.ShareDataManager.instance.getShareProductGroups()) {
                        for (product in
                        group?.symbolList ?: arrayListOf<ShareProductData>()) {
                            if (product?.symbol == data?.symbol) {
                                endSub++
                            }
                            if (product?.symbol == data?.symbol && product?.enable != "0") {
                                //enable=0禁用，不展示
                                unnamed.ShareDataManager.getSpareList().add(product)
                                collectGroup.getOrPut(product.groupTitle ?: "") { ArrayList() }.add(product)
                                continue@symbols
                            }
                        }
                    }
                }
                //获取自选数据后，判断是否登录，且ID都在数组中，以做替补操作
                if (unnamed.UserSession.isLogin() && endSub != symbolList.size && requestNum == 1) {
                    requestNum += 1
                    prodListApi(isGoodsSuccess)
                } else {
                    sendEvent(
                        DataEvent(
                            "event_tag_refresh_optional_adapter",
                            isGoodsSuccess
                        )
                    )
                }
            },
            {
                // Same delayed retry as in accountProductMyApi, leaving requestNum unchanged.
                reconnect(isGoodsSuccess)
            },
            showLoading = true
        )
    }

    /**
     * Sends a bare analytics event with no properties.
     */
    fun sensorsMarketsFilterClick() {
        unnamed.SensorsTracker.track("Markets_Filter_Click")
    }
    /**
     * Reports the added symbols as one comma-joined string. For example, symbols A and B plus a
     * null entry give "A,B,null", because appending a null String writes the text null, and no
     * comma follows the last index.
     */
    fun sensorsWatchlistAddClickClick(symbolList: List<ShareProductData?>){
        val paramsJson = JSONObject()
        val buffer = StringBuilder()
        symbolList.forEachIndexed { index, u ->
            buffer.append(u?.symbol)
            if (index!=symbolList.size-1){
                buffer.append(",")
            }
        }
        paramsJson.put("current_page_name", "Markets")
        paramsJson.put("symbol_name", buffer.toString())
        unnamed.SensorsTracker.track2("Homepage_Watchlist_AddClick",paramsJson)
    }
}
