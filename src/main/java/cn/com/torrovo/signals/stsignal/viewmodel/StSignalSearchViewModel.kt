/*
 * Runs the search screen's network calls for signals, strategies and strategies by trading symbol,
 * and publishes each result as a UiState on its own live data holder. Each search method clears
 * the shared map, fills it with query fields, turns it into a JSON object with Gson and hands the
 * call to requestNet. The success callback then picks a state from the response and that search's
 * page counter. The methods read the page fields and searchText but never change them, so callers
 * set them before each call. Shared flows carry UI events, and clearShowFlow derives a single flag
 * from three of them.
 */
package cn.com.torrovo.signals.stsignal.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UiState
import unnamed.UserSession
import unnamed.requestNet

class StSignalSearchViewModel : BaseViewModel() {
    /**
     * Only stored here; nothing in this class reads it.
     */
    var selectTab = 0   // 记录当前选择的Tab

    /**
     * All three search methods reuse this one map and clear it first, so keys from an earlier
     * query are not carried over; LinkedHashMap keeps the fields in the order they are put.
     */
    private val map = LinkedHashMap<String, String?>()

   val inputSearchLiveData : MutableStateLiveData<CharSequence> by lazy { MutableStateLiveData() }

    val topStrategiesLiveData :  MutableStateLiveData<Any> by lazy { MutableStateLiveData()}

    val topSignalLiveData :  MutableStateLiveData<Any> by lazy { MutableStateLiveData()}

    val searchStrategiesLiveData : MutableStateLiveData<Any> by lazy { MutableStateLiveData() }

    val searchSignalLiveData : MutableStateLiveData<Any> by lazy { MutableStateLiveData() }

    val searchStrategiesBySymbolsLiveData : MutableStateLiveData<Any> by lazy { MutableStateLiveData() }

    // 对外暴露只读的 Flow
    private val _clickEventFlow = MutableSharedFlow<Unit>()
    /**
     * A MutableSharedFlow built with no arguments has no replay and no buffer, so an event emitted
     * while nothing collects is dropped, and emit suspends until every current collector has taken
     * it.
     */
    val clickEventFlow: SharedFlow<Unit> = _clickEventFlow.asSharedFlow()

    private val _editorChangeEventFlow = MutableSharedFlow<Unit>()
    val editorChangeEventFlow: SharedFlow<Unit> = _editorChangeEventFlow.asSharedFlow()

    // 发送搜索内容变更事件
    suspend fun editorChangeEventFlow() {
        // Suspends like sendClickEvent; call it from a coroutine, not from a plain listener.
        _editorChangeEventFlow.emit(Unit)
    }

    suspend fun sendClickEvent() {
        _clickEventFlow.emit(Unit)
    }

    //策略搜索页码
    var searchStrategiesPage = 1
    //信号搜索页码
    var searchSignalPage = 1
    //根据交易品种搜索页码
    var searchStrategiesBySymbolsPage = 1
    //搜索内容
    var searchText: String? = ""

    val isEditFocusFlow = MutableSharedFlow<Boolean>()

    val isSoftInputShowFlow = MutableSharedFlow<Boolean>()

    /**
     * These three feed clearShowFlow, whose combine emits nothing until each flow has produced at
     * least one value. After that it recomputes the AND on any new value, so focus true, keyboard
     * true and input false gives false.
     */
    val hasInputFlow = MutableSharedFlow<Boolean>()

    // 定义组合 Flow
    val clearShowFlow = combine(isEditFocusFlow, isSoftInputShowFlow, hasInputFlow){ isEditFocus, isSoftInputShow, hasInput ->
        isEditFocus && isSoftInputShow && hasInput
    }

    /**
     * 搜索信号
     */
    fun searchSignal(isShowLoading: Boolean = false) {
        // Builds the query from the current text in inputSearchLiveData, sorted by NICKNAME, 20
        // per page, at searchSignalPage, and sends it to searchUsers.
        requestNet({
            map.clear()
            map["searchText"] = inputSearchLiveData.value?.toString()
            map["sortBy"] = "NICKNAME"
            map["pageNum"] = searchSignalPage.toString()
            map["pageSize"] = "20"
            // The map becomes a JsonObject tree that is passed as the request body object.
            val jsonObject = GsonUtil.createGson().toJsonTree(map).asJsonObject
            ApiClient.tradingApi().searchUsers(jsonObject)
        }, success = {
            if (it.isSuccess()) {
                val dataList = it.data
                // State choice, traced: page 1 with no items gives IdleState; page 1 with items
                // gives EmptyState(dataList); page 3 with no items gives LoadMoreSuccessState;
                // page 3 with items gives RefreshSuccessState. A failed request posts
                // LoadingState.
                if (dataList.isNullOrEmpty() && searchSignalPage == 1) {
                    searchSignalLiveData.postValue(
                        UiState.IdleState
                    )
                } else {
                    if (searchSignalPage == 1) {
                        searchSignalLiveData.postValue(UiState.EmptyState(dataList))
                    } else {
                        if (dataList.isNullOrEmpty()) {
                            searchSignalLiveData.postValue(UiState.LoadMoreSuccessState(dataList))
                        } else {
                            searchSignalLiveData.postValue(UiState.RefreshSuccessState(dataList))
                        }
                    }
                }
            } else {
                // A response that is not a success only shows its message; the live data keeps its
                // previous state.
                ToastUtils.show(it.message())
            }
        }, error = {
            searchSignalLiveData.postValue(UiState.LoadingState())
        }, showLoading = isShowLoading)
    }

    /**
     * 根据条件搜策略
     */
    fun searchStrategies(isShowLoading: Boolean = false) {
        requestNet({
            map.clear()
            map["searchText"] = inputSearchLiveData.value?.toString()
            map["sortBy"] = "NICKNAME"
            map["pageNum"] = searchStrategiesPage.toString()
            // A logged-out user sends an empty string rather than leaving the key out.
            map["accountId"] = if (UserSession.isLogin()) UserSession.getAccountId() else ""
            map["pageSize"] = "20"
            val jsonObject = GsonUtil.createGson().toJsonTree(map).asJsonObject
            ApiClient.tradingApi().searchSignalList(jsonObject)
        }, success = {
            if (it.isSuccess()) {
                val dataList = it.data
                // Same state mapping as searchSignal, keyed on searchStrategiesPage.
                if (dataList.isNullOrEmpty() && searchStrategiesPage == 1) {
                    searchStrategiesLiveData.postValue(
                        UiState.IdleState
                    )
                } else {
                    if (searchStrategiesPage == 1) {
                        searchStrategiesLiveData.postValue(UiState.EmptyState(dataList))
                    } else {
                        if (dataList.isNullOrEmpty()) {
                            searchStrategiesLiveData.postValue(UiState.LoadMoreSuccessState(dataList))
                        } else {
                            searchStrategiesLiveData.postValue(UiState.RefreshSuccessState(dataList))
                        }
                    }
                }
            } else {
                ToastUtils.show(it.message())
            }
        }, error = {
            searchStrategiesLiveData.postValue(UiState.LoadingState())
        }, showLoading = isShowLoading)
    }

    /**
     *  根据交易品种搜索策略
     */
    fun searchStrategiesBySymbols(isShowLoading: Boolean = false) {
        requestNet({
            map.clear()
            // Reads the searchText field, not the input live data, so the caller must set
            // searchText first. It calls the same searchSignalList endpoint as searchStrategies
            // but sorts by PRODUCT.
            map["searchText"] = searchText
            map["sortBy"] = "PRODUCT"
            map["pageNum"] = searchStrategiesBySymbolsPage.toString()
            map["accountId"] = if (UserSession.isLogin()) UserSession.getAccountId() else ""
            map["pageSize"] = "20"
            val jsonObject = GsonUtil.createGson().toJsonTree(map).asJsonObject
            ApiClient.tradingApi().searchSignalList(jsonObject)
        }, success = {
            if (it.isSuccess()) {
                val dataList = it.data
                // Same state mapping again, keyed on searchStrategiesBySymbolsPage.
                if (dataList.isNullOrEmpty() && searchStrategiesBySymbolsPage == 1) {
                    searchStrategiesBySymbolsLiveData.postValue(
                        UiState.IdleState
                    )
                } else {
                    if (searchStrategiesBySymbolsPage == 1) {
                        searchStrategiesBySymbolsLiveData.postValue(UiState.EmptyState(dataList))
                    } else {
                        if (dataList.isNullOrEmpty()) {
                            searchStrategiesBySymbolsLiveData.postValue(UiState.LoadMoreSuccessState(dataList))
                        } else {
                            searchStrategiesBySymbolsLiveData.postValue(UiState.RefreshSuccessState(dataList))
                        }
                    }
                }
            } else {
                ToastUtils.show(it.message())
            }
        }, error = {
            searchStrategiesBySymbolsLiveData.postValue(UiState.LoadingState())
        }, showLoading = isShowLoading)
    }

    /**
     * 策略访问统计接口
     */
    fun strategyClickApi(strategyId : String?=null ){
        // Fire-and-forget: the success callback is empty and no error handler is passed, so the
        // result is ignored.
        requestNet({
            ApiClient.tradingApi()
                .recordStrategyClick(strategyId)
        },
            success = {

            }
        )
    }

    /**
     * 获取置顶的信号
     */
    fun topSignal(){
        // Sends the user id and account id without checking the login state, and posts EmptyState
        // with whatever data comes back, even an empty list.
        requestNet(
            {ApiClient.tradingApi().fetchTopClickSignals(UserSession.getUserId(),UserSession.getAccountId())
            },
            success = {
                if (it.isSuccess()) {
                    topSignalLiveData.postValue(
                        UiState.EmptyState(it.data)
                    )
                }else{
                    ToastUtils.show(it.message())
                }
            }
        )
    }

    /**
     * 获取置顶的策略
     */
    fun  topStrategies(){
        // Same flow as topSignal but passes only the user id.
        requestNet(
            {ApiClient.tradingApi().fetchTopClickStrategies(UserSession.getUserId())
            },
            success = {
                if (it.isSuccess()) {
                    topStrategiesLiveData.postValue(
                        UiState.EmptyState(it.data)
                    )
                }else{
                    ToastUtils.show(it.message())
                }
            }
        )
    }

    /**
     * 用户访问统计接口
     */
    fun userClickApi(stUserId : String?=null ){
        // Like strategyClickApi, records a click on a user and discards the response.
        requestNet({
            ApiClient.tradingApi()
                .recordUserClick(stUserId)
        },
            success = {

            }
        )
    }
}
