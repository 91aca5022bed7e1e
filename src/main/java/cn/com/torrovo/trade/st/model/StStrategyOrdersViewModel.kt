/*
 * Holds the state and server calls behind a copy-trading strategy's order screen. baseData and
 * shareStrategyData (looked up from ShareDataManager by the strategy id) supply the ids that most
 * requests send, so both must be set before initTabTitleList or any request method runs.
 * initTabTitleList builds paired tab title and fragment lists from the follow state and from the
 * pending order counts. Each request method runs through RequestUtils.launchRequest and reports
 * its result by posting to one of the LiveData fields, with a toast when the server answers with a
 * failure. Pause, resume, stop and close also log start, failure and success to LogReporter under
 * a fresh event id, and follow toggles, cancels and closes notify other screens through EventBus
 * events.
 */
package cn.com.torrovo.trade.st.model

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.enums.EnumStrategyFollowState
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.StShareStrategyData
import cn.com.torrovo.data.strategy.StFollowerStrategyPortfolioData
import cn.com.torrovo.data.strategy.StStrategyCopySettingsData
import cn.com.torrovo.data.strategy.StStrategyFansCountBean
import cn.com.torrovo.trade.st.StrategyOrderBaseData
import cn.com.torrovo.trade.st.fragment.strategy.StStrategyOrdersHistoryFragment
import cn.com.torrovo.trade.st.fragment.strategy.StStrategyOrdersPendingCloseFragment
import cn.com.torrovo.trade.st.fragment.strategy.StStrategyOrdersPendingOpenFragment
import cn.com.torrovo.trade.st.fragment.strategy.StStrategyOrdersPositionsFragment
import cn.com.torrovo.trade.st.fragment.strategy.StStrategyOrdersProfitSharingFragment
import cn.com.torrovo.trade.st.fragment.strategy.StStrategyOrdersSettingsFragment
import cn.com.torrovo.util.GsonUtil
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.AppInfo
import unnamed.CollectionUtils
import org.greenrobot.eventbus.EventBus
import unnamed.EventLiveData
import unnamed.LogReporter
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.ResourceHelper
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.addStrings
import unnamed.nullToEmpty
import unnamed.subtractStrings

class StStrategyOrdersViewModel : BaseViewModel() {
    /**
     * Built on first access from five string resources in a fixed order: add funds, remove funds,
     * pause copying, stop copy, more settings. A position in this list identifies its entry, so
     * reordering changes which index means which entry.
     */
    val popManagerTitleList by lazy {
        CollectionUtils.toArrayList(arrayOf(
            ResourceHelper.getString(R.string.add_funds),
            ResourceHelper.getString(R.string.remove_funds),
            ResourceHelper.getString(R.string.pause_copying),
            ResourceHelper.getString(R.string.stop_copy),
            ResourceHelper.getString(R.string.more_settings)
        ))
    }

    /**
     * Receives true only after a successful close in stTradePositionClose, posted about one second
     * after the server reply.
     */
    var closeConfirmPopupLiveData = EventLiveData<Boolean>()

    /**
     * Filled by stProfitSharingProfileFollowerPortfolio only when the response succeeds and
     * carries non-null data.
     */
    var stProfitSharingProfileFollowerPortfolioLiveData =
        MutableStateLiveData<StFollowerStrategyPortfolioData>()
    /**
     * Filled by stStrategyCopySettings; its nickname value is also read when building the
     * close-order log text.
     */
    var stStrategyCopySettingsLiveData = MutableStateLiveData<StStrategyCopySettingsData>()
    /**
     * Receives true after a successful stop copy when the shared strategy lists no positions or
     * has no list, and false when it lists any.
     */
    var stAccountRemoveFollowerLiveData = MutableStateLiveData<Boolean>()
    /**
     * true after a successful pause and false after a successful resume; nothing is posted when
     * either call fails.
     */
    var responsePauseOrResumeStrategyLiveData = MutableStateLiveData<Boolean>()
    /**
     * Set by initShareFollowStrategyData and null when no shared strategy matches. In that case
     * requests send empty portfolio ids and the tab list gets no pending tabs.
     */
    var shareStrategyData: StShareStrategyData? = null
    /**
     * Kept index-aligned with fragmentList: initTabTitleList adds every title together with its
     * fragment.
     */
    val tabTitleList = ArrayList<String>()
    val fragmentList = ArrayList<Fragment>()
    /**
     * Each successful cancel posts the current time in milliseconds, so the value changes from one
     * cancel to the next.
     */
    var stTradePositionCancelLiveData = MutableStateLiveData<Long>()
    /**
     * Must be assigned before initTabTitleList and the request methods run. Its type picks the
     * tabs and its ids go into most request bodies.
     */
    var baseData: StrategyOrderBaseData? = null
    /**
     * Holds the watcher count and the watched flag; initStrategyFollow reads it to decide which
     * way to toggle.
     */
    var stStrategyFansCountLiveData = MutableStateLiveData<StStrategyFansCountBean>()
    /**
     * Receives a tab title string when the profit sharing or the settings request finishes,
     * whether it succeeds, fails on the server or errors.
     */
    var responseLiveData = MutableStateLiveData<String>()
    /**
     * Replaced with a new instance on each initTabTitleList call.
     */
    var stSettingsFragment: StStrategyOrdersSettingsFragment? = null

    /**
     * Sends user id, signal strategy id (empty when baseData is null) and account id as a JSON
     * body to drop the watch relation. The success callback does not read the response;
     * initStrategyFollow updates the count itself.
     */
    private fun stWatchedRelationRemoveApi() {
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["stUserId"] = UserSession.getUserId()
        hashMap["strategyId"] = baseData?.signalStrategyId.orEmpty()
        hashMap["accountId"] = UserSession.getAccountId()
        val requestBody =
            GsonUtil.toJson(hashMap).toRequestBody("application/json".toMediaTypeOrNull())
        RequestUtils.launchRequest(
            model = this,
            execute = {
                ApiClient.tradingApi().removeWatchedRelation(requestBody)
            },
            success = { response ->
            }
        )
    }

    /**
     * Sends the same body as stWatchedRelationRemoveApi to save the watch relation instead; the
     * success callback does not read the response.
     */
    private fun stWatchedRelationSaveApi() {
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["stUserId"] = UserSession.getUserId()
        hashMap["strategyId"] = baseData?.signalStrategyId.orEmpty()
        hashMap["accountId"] = UserSession.getAccountId()
        val requestBody =
            GsonUtil.toJson(hashMap).toRequestBody("application/json".toMediaTypeOrNull())
        RequestUtils.launchRequest(
            model = this,
            execute = {
                ApiClient.tradingApi()
                    .saveWatchedRelation(requestBody)
            },
            success = { response ->
            })
    }

    /**
     * Picks the first shared strategy whose strategyId equals baseData's signalStrategyId. With
     * baseData null, only a strategy with a null id could match. Must run before initTabTitleList,
     * because the pending tabs depend on the result.
     */
    fun initShareFollowStrategyData() {
        shareStrategyData = ShareDataManager.getShareStrategies().find {
            baseData?.signalStrategyId == it.strategyId
        }
    }

    /**
     * Toggles the watch state using the current fans bean. The new count and flag are posted right
     * after the request is launched, not in its callback. An EventBus DataEvent carries "-1" when
     * unwatching and "1" when watching. If no count has been fetched yet (bean is null), the else
     * branch runs: the watch is saved and addStrings receives a null totalCount.
     */
    fun initStrategyFollow() {
        val bean = stStrategyFansCountLiveData.value
        if (bean?.watched == true) {
            stWatchedRelationRemoveApi()
            stStrategyFansCountLiveData.postValue(
                StStrategyFansCountBean(
                    bean.totalCount.subtractStrings("1"), false
                )
            )
            EventBus.getDefault()
                .post(DataEvent("provider_to_public_trade_success", "-1"))
        } else {
            stWatchedRelationSaveApi()
            stStrategyFansCountLiveData.postValue(
                StStrategyFansCountBean(
                    bean?.totalCount.addStrings("1"), true
                )
            )
            EventBus.getDefault().post(DataEvent("provider_to_public_trade_success", "1"))
        }
    }

    /**
     * Clears both lists first, so calling it again does not duplicate tabs. Example: OPEN with two
     * pending open orders and no pending close orders gives Positions, Pending open, History,
     * Profit sharing, Settings (five tabs). HISTORY gives History and Settings. Any other state,
     * or a null baseData, gives only Settings.
     */
    fun initTabTitleList() {
        tabTitleList.clear()
        fragmentList.clear()
        // For OPEN, Positions always comes first. A pending tab appears only when the shared
        // strategy lists at least one order of that kind, so a null shareStrategyData hides both
        // pending tabs.
        if (EnumStrategyFollowState.OPEN == baseData?.type) {
            tabTitleList.add(ResourceHelper.getString(R.string.positions))
            fragmentList.add(StStrategyOrdersPositionsFragment())
            if ((shareStrategyData?.pendingOpen?.size ?: 0) != 0) {
                tabTitleList.add(ResourceHelper.getString(R.string.pending_open))
                fragmentList.add(StStrategyOrdersPendingOpenFragment())
            }
            if ((shareStrategyData?.pendingClose?.size ?: 0) != 0) {
                tabTitleList.add(ResourceHelper.getString(R.string.pending_close))
                fragmentList.add(StStrategyOrdersPendingCloseFragment())
            }
        }
        // History is shown for both OPEN and HISTORY, and it comes after any pending tabs.
        if (baseData?.type == EnumStrategyFollowState.OPEN ||
            baseData?.type == EnumStrategyFollowState.HISTORY
        ) {
            tabTitleList.add(ResourceHelper.getString(R.string.history))
            fragmentList.add(StStrategyOrdersHistoryFragment())
        }
        if (EnumStrategyFollowState.OPEN == baseData?.type) {
            tabTitleList.add(ResourceHelper.getString(R.string.profit_sharing))
            fragmentList.add(StStrategyOrdersProfitSharingFragment())
        }
        // Settings is added in every state and is always the last tab; its instance is kept in
        // stSettingsFragment.
        tabTitleList.add(ResourceHelper.getString(R.string.settings))
        stSettingsFragment = StStrategyOrdersSettingsFragment()
        fragmentList.add(stSettingsFragment!!)
    }

    /**
     * Pauses copying for the shared strategy's portfolio. The JSON body holds the account id and
     * the portfolio id. The same event id goes to pauseFollowing and to every LogReporter entry
     * for this attempt, and the start timestamp is passed with each entry.
     */
    fun stAccountPauseFollowing() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("accountId", UserSession.getAccountId())
        jsonObject.addProperty("portfolioId", shareStrategyData?.portfolioId.orEmpty())
        val requestBody =
            jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        // 生成埋点信息：事件id: 具体发起请求的事件（pause copy等）耗时(request/response耗时)
        val eventID = AppInfo.createEventId()
        val eventName = "copy trader:${shareStrategyData?.strategyName.orEmpty()}"
        val startTimeStamp = System.currentTimeMillis()
        LogReporter.logStart("${eventName} eventid:${eventID}", "pause copy", startTimeStamp)
        RequestUtils.launchRequest(
            model = this,
            execute = {
                ApiClient.tradingApi()
                    .pauseFollowing(requestBody, eventID)
            },
            success = { response ->
                if (!response.isSuccess()) {
                    ToastUtils.show(response.message())
                    LogReporter.logFailure(
                        "${eventName} eventid:${eventID}",
                        response.code(),
                        "pause copy",
                        startTimeStamp
                    )
                } else {
                    // The local followingStatus is set to "2" before the post, so it already holds
                    // the new value when observers react.
                    shareStrategyData?.followingStatus = "2"
                    responsePauseOrResumeStrategyLiveData.postValue(true)
                    LogReporter.logSuccess(
                        "${eventName} eventid:${eventID}",
                        "pause copy",
                        startTimeStamp
                    )
                }
            },
            showLoading = true
        )
    }

    /**
     * Stops copying through removeFollowerV2, with the portfolio id passed as a plain argument,
     * not in a JSON body. Both outcomes are tracked through sensorsCopyTradingStopCopyResult and
     * logged under one event id.
     */
    fun stAccountRemoveFollower() {
        // 生成埋点信息：事件id: 具体发起请求的事件（pause copy等）耗时(request/response耗时)
        val eventID = AppInfo.createEventId()
        val eventName = "copy trader:${shareStrategyData?.strategyName.orEmpty()}"
        val startTimeStamp = System.currentTimeMillis()
        LogReporter.logStart("${eventName} eventid:${eventID}", "stop copy", startTimeStamp)
        RequestUtils.launchRequest(
            model = this,
            execute = {
                ApiClient.tradingApi().removeFollowerV2(
                    shareStrategyData?.portfolioId.orEmpty(), eventID
                )
            },
            success = { response ->
                if (!response.isSuccess()) {
                    ToastUtils.show(response.message())
                    LogReporter.logFailure(
                        "${eventName} eventid:${eventID}",
                        response.code(),
                        "stop copy",
                        startTimeStamp
                    )
                    sensorsCopyTradingStopCopyResult(
                        shareStrategyData?.strategyName.nullToEmpty(),
                        shareStrategyData?.strategyId.nullToEmpty(), false
                    )
                } else {
                    // isPosition is true when the position list is empty or missing. Example: 0
                    // positions gives true, and 3 positions gives false.
                    val isPosition = (shareStrategyData?.positions?.size ?: 0) == 0
                    stAccountRemoveFollowerLiveData.postValue(isPosition)
                    sensorsCopyTradingStopCopyResult(
                        shareStrategyData?.strategyName.nullToEmpty(),
                        shareStrategyData?.strategyId.nullToEmpty(), true
                    )
                    LogReporter.logSuccess(
                        "${eventName} eventid:${eventID}",
                        "stop copy",
                        startTimeStamp
                    )
                }
            },
            showLoading = true
        )
    }

    /**
     *  上报神策【复制交易】结束跟单结果
     *  @param targetName:String, 交易员昵称（原因：结束跟单埋点需要）
     *  @param strategyId:String,     结束跟单的策略ID
     *  @param isSuccess:Boolean：结束跟单是否成功（success成功，failure失败）
     */
    private fun sensorsCopyTradingStopCopyResult(
        targetName: String,
        strategyId: String,
        isSuccess: Boolean
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("submit_result", if (isSuccess) "success" else "failure")
        jsonObject.put("target_name", targetName)
        jsonObject.put("strategy_id", strategyId)
        SensorsTracker.track2("CopyTradingStopCopy_Result", jsonObject)
    }

    /**
     * Mirrors stAccountPauseFollowing but calls resumeFollowing. On success it sets
     * followingStatus to "1" and posts false, so observers tell resume from pause by that value.
     */
    fun stAccountResumeFollowing() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("accountId", UserSession.getAccountId())
        jsonObject.addProperty("portfolioId", shareStrategyData?.portfolioId.orEmpty())
        val requestBody =
            jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // 生成埋点信息：事件id: 具体发起请求的事件（pause copy等）耗时(request/response耗时)
        val eventID = AppInfo.createEventId()
        val eventName = "copy trader:${shareStrategyData?.strategyName.orEmpty()}"
        val startTimeStamp = System.currentTimeMillis()
        LogReporter.logStart("${eventName} eventid:${eventID}", "resume copy", startTimeStamp)
        RequestUtils.launchRequest(
            model = this,
            execute = {
                ApiClient.tradingApi().resumeFollowing(requestBody, eventID)
            },
            success = { response ->
                if (!response.isSuccess()) {
                    ToastUtils.show(response.message())
                    LogReporter.logFailure(
                        "${eventName} eventid:${eventID}",
                        response.code(),
                        "resume copy",
                        startTimeStamp
                    )
                } else {
                    shareStrategyData?.followingStatus = "1"
                    responsePauseOrResumeStrategyLiveData.postValue(false)
                    LogReporter.logSuccess(
                        "${eventName} eventid:${eventID}",
                        "resume copy",
                        startTimeStamp
                    )
                }
            },
            showLoading = true
        )
    }

    /**
     * Fetches the portfolio by the shared strategy's portfolio id. responseLiveData gets the
     * profit sharing title first in every outcome. The portfolio LiveData is posted only on a
     * successful reply with non-null data; null data ends the callback without a post.
     */
    fun stProfitSharingProfileFollowerPortfolio() {
        RequestUtils.launchRequest(
            model = this,
            execute = {
                ApiClient.tradingApi()
                    .fetchFollowerPortfolio(shareStrategyData?.portfolioId.orEmpty())
            },
            success = {
                responseLiveData.postValue(ResourceHelper.getString(R.string.profit_sharing))
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                } else {
                    val data = it.data ?: return@launchRequest
                    stProfitSharingProfileFollowerPortfolioLiveData.postValue(data)
                }
            },
            error = {
                responseLiveData.postValue(ResourceHelper.getString(R.string.profit_sharing))
            }
        )
    }

    fun stStrategyCopySettings() {
        // Maps the follow state to the type name the server expects. Example: PENDING_REVIEW sends
        // "Pending". A null or unlisted state sends an empty string.
        val typeName = when (baseData?.type) {
            EnumStrategyFollowState.OPEN -> "Following"
            EnumStrategyFollowState.HISTORY -> "Stopped"
            EnumStrategyFollowState.PENDING_REVIEW -> "Pending"
            EnumStrategyFollowState.REJECTED -> "Rejected"
            else -> ""
        }
        // OPEN and HISTORY query by portfolioId. Every other state, including null, queries by
        // followRequestId; for example, REJECTED sends "Rejected" together with followRequestId.
        val tempPortfolioId = baseData?.type.let {
            if (it == EnumStrategyFollowState.OPEN || it == EnumStrategyFollowState.HISTORY) {
                baseData?.portfolioId.orEmpty()
            } else {
                baseData?.followRequestId.orEmpty()
            }
        }
        RequestUtils.launchRequest(
            model = this,
            execute = {
                ApiClient.tradingApi().fetchCopySettingsDetail(typeName, tempPortfolioId)
            },
            success = {
                responseLiveData.postValue(ResourceHelper.getString(R.string.settings))
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                } else {
                    val data = it.data ?: return@launchRequest
                    stStrategyCopySettingsLiveData.postValue(data)
                }
            },
            error = {
                responseLiveData.postValue(ResourceHelper.getString(R.string.settings))
            }
        )
    }

    /**
     * Unlike the watch calls, this puts the strategy id in as it is, so a null baseData puts a
     * null value in the map, which is why the map types are nullable. A successful reply without
     * data posts a count of "0" and not watched. A failed reply posts nothing.
     */
    fun stStrategyFansCountApi() {
        val hashMap: HashMap<String?, Any?> = HashMap()
        hashMap["stUserId"] = UserSession.getUserId()
        hashMap["strategyId"] = baseData?.signalStrategyId
        hashMap["accountId"] = UserSession.getAccountId()
        RequestUtils.launchRequest(
            model = this,
            execute = {
                ApiClient.tradingApi().fetchStrategyFansCount(hashMap)
            },
            success = { response ->
                if (response.isSuccess()) {
                    stStrategyFansCountLiveData.postValue(
                        response.data ?: StStrategyFansCountBean("0", false)
                    )
                }
            }
        )
    }

    /**
     * Cancels one pending open order by its stOrder and baseData's portfolioId. On success it
     * posts the "change_of_st_copy_trading_orders" event, removes every pending open entry with
     * the same stOrder from the shared strategy, then posts a timestamp. Because the removal comes
     * before that post, the list is already shorter when observers react.
     */
    fun stTradePositionCancel(orderData: ShareOrderData) {
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["orderId"] = orderData.stOrder.orEmpty()
        hashMap["portfolioId"] = baseData?.portfolioId.orEmpty()
        val requestBody =
            GsonUtil.toJson(hashMap).toRequestBody("application/json".toMediaTypeOrNull())
        RequestUtils.launchRequest(
            model = this,
            execute = {
                ApiClient.tradingApi().cancelOpenPosition(requestBody)
            },
            success = { response ->
                if (!response.isSuccess()) {
                    ToastUtils.show(response.message())
                } else {
                    EventBus.getDefault().post("change_of_st_copy_trading_orders")
                    shareStrategyData?.pendingOpen?.removeAll { it.stOrder == orderData.stOrder }
                    stTradePositionCancelLiveData.postValue(System.currentTimeMillis())
                }
            },
            showLoading = true
        )
    }

    /**
     * Closes a position, or a pending-open order when the status is "PENDINGOPEN". The body holds
     * the portfolio id, the position id taken from stOrder, and the volume; a null orderData sends
     * empty strings for the order fields.
     */
    fun stTradePositionClose(orderData: ShareOrderData?) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("portfolioId", baseData?.portfolioId.orEmpty())
        jsonObject.addProperty("positionId", orderData?.stOrder.orEmpty())
        jsonObject.addProperty("volume", orderData?.volume.orEmpty())
        // 生成埋点信息：事件id: 具体发起请求的事件（close order等）耗时(request/response耗时)
        val eventID = AppInfo.createEventId()
        val startTimeStamp = System.currentTimeMillis()
        LogReporter.logStart(
            "eventid:${eventID} copy trader:${stStrategyCopySettingsLiveData.value?.nickname.orEmpty()} close order:#${orderData?.stOrder.orEmpty()} volume:${orderData?.volume.orEmpty()}",
            "close", startTimeStamp
        )
        // orderState is added after the start log but before the body is serialized below; moving
        // it after toString would leave it out of the request.
        if (orderData?.status == "PENDINGOPEN") {
            jsonObject.addProperty("orderState", "PendingOpen")
        }
        val requestBody =
            jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        RequestUtils.launchRequest(
            model = this,
            execute = {
                ApiClient.tradingApi().closePositionWithEventId(requestBody, eventID)
            },
            success = {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    LogReporter.logFailure(
                        "eventid:${eventID} copy trader:${stStrategyCopySettingsLiveData.value?.nickname.orEmpty()} close order:#${orderData?.stOrder.orEmpty()}",
                        it.code(), "close", startTimeStamp
                    )
                } else {
                    LogReporter.logSuccess(
                        "eventid:${eventID} copy trader:${stStrategyCopySettingsLiveData.value?.nickname.orEmpty()} close order:#${orderData?.stOrder.orEmpty()}",
                        "close", startTimeStamp
                    )
                    // After a success, the follow-up runs in a new coroutine on
                    // Dispatchers.Default. It waits 1000 ms, then posts "change_of_open_order" and
                    // the close-confirm event. The coroutine belongs to viewModelScope, so it is
                    // cancelled if the view model is cleared within that second.
                    viewModelScope.launch(Dispatchers.Default) {
                        delay(1000)
                        EventBus.getDefault().post("change_of_open_order")
                        closeConfirmPopupLiveData.postValue(true)
                    }
                }
            },
            error = {
                LogReporter.logFailure(
                    "eventid:${eventID} copy trader:${stStrategyCopySettingsLiveData.value?.nickname.orEmpty()} close order:#${orderData?.stOrder.orEmpty()}",
                    "-1", "close", startTimeStamp
                )
            },
            showLoading = true
        )
    }

    /**
     * Saves one user setting as a code and value map. Only a successful reply for "us0003" or
     * "us0018" sets the matching local flag to "1". Other codes are sent without any local change,
     * and failed replies are ignored.
     */
    fun userSetItemsetApi(value: Int, code: String) {
        val data: HashMap<String, Any> = HashMap()
        data["code"] = code
        data["value"] = value
        RequestUtils.launchRequest(
            model = this,
            execute = {
                ApiClient.appApiService().saveUserSetting(data)
            },
            success = {
                if (it.isSuccess()) {
                    if (code == "us0003") {
                        UserSession.setItemsetFlagUs0003("1")
                    } else if (code == "us0018") {
                        UserSession.setItemsetFlagUs0018("1")
                    }
                }
            }
        )
    }
}
