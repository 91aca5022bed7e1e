/*
 * Pages through a news history feed using a request timestamp and a cursor returned by the server,
 * keeps the items loaded so far in dataList, and posts each page as a UiState through
 * uiListLiveData. refresh clears the cursor and renews the timestamp so the next query loads the
 * first page, while loadMore reuses the cursor left by the previous response. Creating the view
 * model starts the first load and also a loop that fetches the latest items every two minutes. The
 * loop calls sendEvent when any fetched item is newer than the head of dataList and is not already
 * in it. It stops once onCleared clears isTaskRunning.
 */
package cn.com.torrovo.signals.viewModel

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.discover.FxStreetBaseData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ApiClient
import unnamed.DispatcherProvider
import unnamed.MutableStateLiveData
import unnamed.UiState
import unnamed.requestNet

class FxStreetViewModel : BaseViewModel() {


    /**
     * Sent as the page size on every history request, and nothing here changes it.
     */
    private var pageSize: Int = 20
    /**
     * Cursor from the last history response; an empty value makes the next query load the first
     * page.
     */
    private var nextKey: String = ""
    /**
     * Only refresh renews this, so every page fetched through loadMore uses the snapshot taken at
     * the last refresh.
     */
    private var timeCurrentTimeMillis: Long = System.currentTimeMillis()
    private var isTaskRunning = true

    /**
     * The periodic check treats the pubTime of the first item here as the newest known time.
     */
    val dataList: MutableList<FxStreetBaseData> by lazy {
        arrayListOf()
    }


    val uiListLiveData: MutableStateLiveData<UiState<ArrayList<FxStreetBaseData>>> by lazy {
        MutableStateLiveData()
    }

    fun loadMore() {
        queryFxStreetHistoryList()
    }


    init {
        refresh()
        startPeriodicTask()
    }


    fun refresh() {
        nextKey = ""

        timeCurrentTimeMillis = System.currentTimeMillis()
        queryFxStreetHistoryList()
    }


    private fun queryFxStreetHistoryList() {
        requestNet({
            ApiClient.apiService().getNewsHistory(timeCurrentTimeMillis.toString(),pageSize,nextKey)
        }, {

            // On failure the message is posted as LoadingState, and dataList and nextKey stay
            // unchanged.
            if (!it.isSuccess()) {
                uiListLiveData.postValue(UiState.LoadingState(it.message()))
                return@requestNet
            }

            //真实数据
            val listData = it.data?.dataList as? ArrayList<FxStreetBaseData>
            if ((listData.isNullOrEmpty().not() || pageSize != 1)) {

                // 如果当前nextKey为空字符串，表示刷新或者首次加载，那么更新为空页面 或者更新从头加载
                if (nextKey.isEmpty()) {
                    uiListLiveData.postValue(UiState.EmptyState(listData))
                    dataList.clear()
                    dataList.addAll(listData ?: emptyList())
                }
                else {
                    if (listData.isNullOrEmpty().not()) {
                        uiListLiveData.postValue(UiState.RefreshSuccessState(listData))
                    } else {
                        uiListLiveData.postValue(UiState.LoadMoreSuccessState(listData))
                    }
                    dataList.addAll(listData ?: emptyList())

                }
                // A missing cursor resets to empty, which makes the next loadMore reload the first
                // page.
                nextKey = it.data?.nextKey ?: ""
                return@requestNet
            }

            uiListLiveData.postValue(UiState.IdleState)
        }, {
            uiListLiveData.postValue(UiState.LoadingState())
        }, false)
    }

    // 查询最新数据，若有新数据则发送事件
    private fun queryFxStreetLatestList() {
        requestNet({
            ApiClient.apiService().getLatestNews()
        }, {
            if (!it.isSuccess()) {
                uiListLiveData.postValue(UiState.LoadingState(it.message()))
                return@requestNet
            }

            // Copied before the background launch, so the comparison works on a fixed snapshot.
            val known = ArrayList(dataList)
            viewModelScope.launch(DispatcherProvider.background()) {

                val listData = it.data
                //筛选出大于最新的数据
                val filterList = (listData as? ArrayList<FxStreetBaseData>)?.filter {
                    // Example: a known head at pubTime 1000 and fetched items at 1200 and 900
                    // leave only 1200; with no known items the threshold is 0.
                    return@filter it.pubTime ?: 0L > known.getOrNull(0)?.pubTime ?: 0L
                }

                // 根据id来去重 找出不重复的数据列表
                val result = filterList?.filter {
                    known.any { dataBean ->
                        dataBean.id == it.id
                    }.not()
                } ?: emptyList()

                // Only a signal is sent; the new items are neither added to dataList nor posted.
                if (result.isNotEmpty()) {
                    sendEvent(Unit)
                }
            }
        }, showLoading = false)
    }


    override fun onCleared() {
        super.onCleared()
        // The loop sees this at its next check, after the current delay ends.
        isTaskRunning = false
    }

    fun startPeriodicTask() {
        viewModelScope.launch {
            while (isTaskRunning) {
                // Two minutes in milliseconds, so the first latest-news query runs only after one
                // full delay.
                delay(2 * 60 * 1000)
                queryFxStreetLatestList()
            }
        }
    }


}
