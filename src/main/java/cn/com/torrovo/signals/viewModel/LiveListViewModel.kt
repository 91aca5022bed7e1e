/*
 * Builds one list of live-stream rows for a screen by combining an upcoming/live list with a paged
 * history list, and publishes it through dataListTotalLiveData. refreshLiveList resets paging,
 * runs both requests at the same time and merges them. loadMoreLiveList fetches the next history
 * page and appends it to the list the LiveData already holds. Both requests turn the
 * callback-based requestNet into suspending calls and report a UiState: EmptyState carries rows,
 * IdleState means an unsuccessful response or no rows, and LoadingState means the request failed.
 * Paging state (total, totalPage, pageNum) is shared by both paths.
 */
package cn.com.torrovo.signals.viewModel

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.discover.Row
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import unnamed.ApiClient
import unnamed.Logger8
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UiState
import unnamed.UserSession
import unnamed.requestNet
import unnamed.toIntOrDefault

class LiveListViewModel : BaseViewModel() {

    /**
     * The Boolean tells observers whether the last refresh or load-more succeeded; the list is
     * every row to display, not just the newest page.
     */
    val dataListTotalLiveData by lazy { MutableStateLiveData<Pair<Boolean, ArrayList<Row>>>() }

    /**
     * Total history item count from the server; it is set only when page 1 of history returns
     * rows.
     */
    var total = 0

    var totalPage = 0

    /**
     * Last history page requested; load-more advances it before the request and rolls it back on
     * failure.
     */
    var pageNum = 1

    var pageSize = 10

    /**
     * 是否为第一个直播
     */
    var isFirstLive = false


    /**
     * 获取总页数
     */
    private fun getPage(): Int {
        // Ceiling division: total 25 with pageSize 10 gives 2 + 1 = 3 pages, while total 20 gives
        // exactly 2. pageSize must stay non-zero here.
        totalPage = if (total % pageSize == 0)
            total / pageSize
        else
            total / pageSize + 1
        return totalPage
    }

    /**
     * 是否可以继续加载更多
     */
    fun canLoadMore(): Boolean {
        // With pageNum 2 and totalPage 3 one more page is allowed; while totalPage is still 0 this
        // returns false.
        return pageNum < totalPage
    }

    /**
     * 历史直播列表
     */
    private suspend fun getHistoryAwsLiveStreamListPage(pageNum: Int): UiState<*> = suspendCancellableCoroutine { cont ->
        Logger8.d("LiveListFragment", "准备请求-历史直播列表")

        requestNet(
            execute = {
                ApiClient.apiService()
                    .getAwsLiveHistoryPage(UserSession.getToken(), pageNum, pageSize)
            },
            success = { response ->
                Logger8.d("LiveListFragment", "历史直播 请求完成")
                if (cont.isCancelled) return@requestNet // 防止协程已取消还 resume

                if (!response.isSuccess()) {
                    // An unsuccessful response shows the server message and resolves as IdleState,
                    // which callers treat as "nothing new" rather than as a failure.
                    ToastUtils.show(response.message())
                    cont.resume(UiState.IdleState)
                } else {
                    // The safe cast yields null when rows is not an ArrayList, and that case then
                    // resolves as IdleState.
                    val resultHistoryList = response.data?.obj?.rows as? ArrayList<Row>
                    if (response.data?.obj != null && !resultHistoryList.isNullOrEmpty()) {
                        val historyList = ArrayList<Row>()
                        // Only page 1 updates total and totalPage and prepends the history header
                        // row (liveStatus 10, itemType 3); later pages are appended below the
                        // existing header.
                        if (pageNum == 1) {
                            total = response.data?.obj?.total.toIntOrDefault()
                            getPage()
                            //添加历史直播title
                            val headerRow = Row(liveStatus = 10, titleType = VauApplication.context.getString(
                                R.string.past_webinar), itemType = 3)
                            historyList.add(headerRow)
                        }
                        historyList.addAll(resultHistoryList)
                        Logger8.d("LiveListFragment", "历史直播  成功 pageNum:$pageNum, resultHistoryList:${resultHistoryList.size}, historyList:${historyList.size}")
                        // EmptyState is the state that carries the fetched rows back to the
                        // caller.
                        cont.resume(UiState.EmptyState(historyList))
                    } else {
                        cont.resume(UiState.IdleState)
                    }
                }
            },
            error = { e ->
                Logger8.d("LiveListFragment", "历史直播 失败 pageNum:$pageNum")
                if (cont.isCancelled) return@requestNet
                cont.resume(UiState.LoadingState())
            }
        )
    }

    /**
     * 即将开始直播列表
     */
    private suspend fun getLiveStreamList(): UiState<*> = suspendCancellableCoroutine { cont ->
        Logger8.d("LiveListFragment", "准备请求-即将开始直播列表")
        requestNet(
            execute = {
                ApiClient.apiService()
                    .getLiveStreamList(UserSession.getToken())
            },
            success = { response ->
                Logger8.d("LiveListFragment", "即将开始直播 请求完成 ${Thread.currentThread().name}")
                if (cont.isCancelled) return@requestNet

                if (!response.isSuccess()) {
                    ToastUtils.show(response.message())
                    cont.resume(UiState.IdleState)
                } else {
                    val resultLiveList: List<Row>? = response.data?.obj
                    if (!resultLiveList.isNullOrEmpty()) {
                        val liveList = ArrayList<Row>()
                        // Resetting the flag lets each call insert its own header.
                        isFirstLive = false
                        resultLiveList.forEach {
                            // Rows with liveStatus 1 are added directly; a null status counts as
                            // 0. Before the first row with any other status, one "upcoming" header
                            // is inserted. For example, statuses [1, 2, 1, 2] become [1, header,
                            // 2, 1, 2].
                            if ((it.liveStatus ?: 0) == 1) {
                                liveList.add(it)
                            } else {
                                if (!isFirstLive) {
                                    val headerRow = Row(liveStatus = 10, titleType = VauApplication.context.getString(
                                        R.string.upcoming_webinar), itemType = 3)
                                    liveList.add(headerRow)
                                    isFirstLive = true
                                }
                                liveList.add(it)
                            }
                            // Every source row is marked itemType 1, while the inserted header
                            // keeps itemType 3.
                            it.itemType = 1
                        }
                        Logger8.d("LiveListFragment", "即将开始直播 成功 resultLiveList:${resultLiveList.size}, liveList:${liveList.size}")
                        cont.resume(UiState.EmptyState(liveList))
                    } else {
                        cont.resume(UiState.IdleState)
                    }
                }
            },
            error = { e ->
                Logger8.d("LiveListFragment", "即将开始直播 失败")
                if (cont.isCancelled) return@requestNet
                cont.resume(UiState.LoadingState())
            }
        )
    }


    /**
     * 加载更多历史直播，创建viewModelScope.launch
     * 调用 getHistoryAwsLiveStreamListPage 方法请求下一页数据
     */
    fun loadMoreLiveList() {
        Logger8.d("LiveListFragment", "准备加载更多 pageNum:$pageNum, totalPage:$totalPage")
        // Snapshot of the rows already shown; new pages are merged into a copy of it.
        var currentList = dataListTotalLiveData.value?.second ?: ArrayList()
        if (canLoadMore()) {
            var isSuccess = false
            // The page is advanced before launching, so the request below asks for the next page.
            pageNum++
            viewModelScope.launch {
                try {
                    val result = getHistoryAwsLiveStreamListPage(pageNum)
                    when (result) {
                        is UiState.LoadingState -> {
                            Logger8.d("LiveListFragment", "加载更多-失败")
                            // Rolling back lets the same page be requested again on the next
                            // load-more.
                            pageNum--
                            isSuccess = false
                        }
                        // 请求成功，保存数据
                        is UiState.EmptyState<*> -> {
                            val list = result.data as ArrayList<Row>?
                            if (list != null && list.isNotEmpty()) {
                                // 合并数据
                                currentList = ArrayList(currentList).apply { addAll(list) }
                                isSuccess = true
                                Logger8.d("LiveListFragment", "加载更多-成功 pageNum:$pageNum, 新列表大小：${currentList.size}")
                            } else {
                                //无数据，不处理使用缓存数据展示
                                isSuccess = true
                                Logger8.d("LiveListFragment", "加载更多-无数据，不处理使用缓存数据展示")
                            }

                        }
                        else ->{
                            //无数据，不处理使用缓存数据展示
                            isSuccess = true
                            Logger8.d("LiveListFragment", "加载更多-无数据，不处理使用缓存数据展示")
                        }
                    }
                    Logger8.d("LiveListFragment", "加载更多-完成 pageNum:$pageNum, totalPage:$totalPage, currentList:${currentList.size}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger8.i("LiveListFragment", "加载更多-异常")
                    // Any thrown exception is reported as a failure, but pageNum stays advanced in
                    // this path.
                    isSuccess = false
                }
                // Posts the full merged list together with the outcome once the coroutine
                // finishes.
                dataListTotalLiveData.postValue(Pair(isSuccess, currentList))
            }
        } else {
            // When no pages remain, posts false with the unchanged list so observers can end their
            // loading state.
            dataListTotalLiveData.postValue(Pair(false, currentList))
        }
    }

    /**
     * 刷新列表，创建viewModelScope.launch
     * 调用 getLiveStreamList 方法请求数据
     * 调用 getHistoryAwsLiveStreamListPage 方法请求数据
     */
    fun refreshLiveList() {
        Logger8.d("LiveListFragment", "准备刷新")
        // Saved so that a failed refresh can restore the previous paging position.
        val tempRequestBeforePageNum: Int = pageNum
        pageNum = 1
        viewModelScope.launch {
            // Both requests run in parallel, and both are awaited before merging.
            val liveAsync = async { getLiveStreamList() }
            val historyAsync = async { getHistoryAwsLiveStreamListPage(1) }

            val liveList = liveAsync.await()
            val historyList = historyAsync.await()

            var isSuccess = true
            val resultList = ArrayList<Row>()
            // If either request failed, the whole refresh counts as failed: the previously
            // displayed rows are kept and pageNum is restored.
            if(liveList is UiState.LoadingState || historyList is UiState.LoadingState){
                pageNum = tempRequestBeforePageNum
                val cacheAllLiveList = dataListTotalLiveData.value?.second
                cacheAllLiveList?.let { resultList.addAll(it) }
                isSuccess = false
            }else{
                // Live rows come first, followed by history rows with their header. Idle results
                // add nothing, so two idle results give an empty list with isSuccess true.
                if (liveList is UiState.EmptyState<*>) {
                    val liveListData = liveList.data as ArrayList<Row>?
                    liveListData?.let { if (it.isNotEmpty()) resultList.addAll(it) }
                }
                if (historyList is UiState.EmptyState<*>) {
                    val historyListData = historyList.data as ArrayList<Row>?
                    historyListData?.let { if (it.isNotEmpty()) resultList.addAll(it) }
                }
            }

            Logger8.d("LiveListFragment", "请求结束 resultList:${resultList.size}, isSuccess:$isSuccess")
            dataListTotalLiveData.postValue(Pair(isSuccess, resultList))
        }
    }


}
