/*
 * Loads the watchers of one strategy page by page and publishes the results through LiveData. The
 * strategy id comes from the saved state, and the init block requests the first page. Later calls
 * either reset to page 1 or move on to the next page through the shared pageNum counter. Each
 * response posts a UiState chosen by whether the page is the first one and whether its list is
 * empty. A non-empty first page also posts the total count.
 */
package cn.com.torrovo.signals.stsignal.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.strategy.StWatchersListBean
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UiState

class StStrategyDetailsWatchersViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel() {
    /**
     * Changed before each request is sent and read again inside the callbacks, so it always holds
     * the page that was last requested.
     */
    private var pageNum = 1
    private val pageSize = 20
    private val _countLiveData = MutableStateLiveData<String>()
    val countLiveData: LiveData<String> = _countLiveData
    val uiListLiveData = MutableStateLiveData<UiState<List<StWatchersListBean>>>()
    /**
     * Null when the key is missing, and then sent to the request as a null value.
     */
    private var strategyId = savedStateHandle.get<String>("strategy_id")

    init {
        watchedRelationListFansWithAccountApi(true)
    }

    fun watchedRelationListFansWithAccountApi(isRefresh: Boolean) {
        if (isRefresh) {
            pageNum = 1
        } else {
            // Example: after pages 1 and 2 have loaded, this sends page 3. If that request fails,
            // the failure callback sets it back to 2, so the next call asks for page 3 again.
            pageNum++
        }
        val map = HashMap<String?, Any?>()
        map["strategyId"] = strategyId
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        RequestUtils.request(this, {
            ApiClient.tradingApi().fetchFansList(map)
        }, {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
            } else {
                val list = it.data()?.fansList
                if (pageNum == 1) {
                    if (!list.isNullOrEmpty()) {
                        uiListLiveData.postValue(UiState.EmptyState(list))

                        // A missing total count is shown as "0".
                        _countLiveData.postValue(StringUtils.strOrDefault(it.data()?.totalCount, "0"))
                    } else {
                        uiListLiveData.postValue(UiState.IdleState)
                    }
                } else {
                    if (!list.isNullOrEmpty()) {
                        uiListLiveData.postValue(UiState.RefreshSuccessState(list))
                    } else {
                        uiListLiveData.postValue(UiState.LoadMoreSuccessState(list))
                    }
                }
            }
        }, {
            // Roll back the page that failed to load, never below the first page
            pageNum--
            pageNum = pageNum.coerceAtLeast(1)
            uiListLiveData.postValue(UiState.LoadingState())
        })
    }

}
