/*
 * Loads a card's operation history page by page from the app API and publishes the accumulated
 * list through a lazily created state LiveData. The public requestCardOperationHistory picks page
 * 1 on refresh, or the page after the last one that loaded. The private overload then builds the
 * query, sends it, and on success updates the counters and the list. The Boolean in each published
 * pair tells whether more pages remain. Set cardId before requesting, because every query includes
 * it.
 */
package cn.com.torrovo.ui.card.manage.vm

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.card.CardOperationHistoryItemBean
import cn.com.torrovo.util.GsonUtil
import unnamed.ApiClient
import unnamed.Logger
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.ToastUtils
import unnamed.UiState

class CardOperationHistoryViewModel: BaseViewModel() {

    /**
     * The last page that loaded successfully, starting at 1, so a load-more before any success
     * asks for page 2.
     */
    private var currentPageNum = 1
    private var totalNum = 0
    private var pageSize = 10
    /**
     * Each load builds a new ArrayList, so a list already handed to observers is not modified
     * afterwards.
     */
    private var allDataList: List<CardOperationHistoryItemBean> = ArrayList()
    var cardId = ""
    /**
     * Passed as showLoading. It is true only for the first request this view model issues.
     */
    private var isShowLoading = true

    private fun canLoadMore(): Boolean {
        // With pageSize 10 and total 25, page 2 gives 20 < 25 so more can load, while page 3
        // gives 30 > 25 so it stops.
        if (currentPageNum * pageSize < totalNum) {
            return true
        } else {
            return false
        }
    }

    fun requestCardOperationHistory(isRefresh: Boolean = true) {
        if (isRefresh) {
            requestCardOperationHistory(1)
        } else {
            // The next page is requested, and only a successful response sets the page number to
            // the page that loaded.
            requestCardOperationHistory(currentPageNum + 1)
        }
        // This is set after the request starts, so the first call still passes true and every
        // later call passes false.
        isShowLoading = false
    }

    private fun requestCardOperationHistory(pageNum: Int) {
        // The cardId is nested under "query", and the map is turned into a JsonObject with Gson
        // before sending.
        val params = mapOf(
            "query" to mapOf("cardId" to cardId),
            "pageNum" to pageNum,
            "pageSize" to pageSize
        )
        RequestUtils.requestNet(
            this,
            execute = {
                ApiClient.appApiService().getCardOperationList(GsonUtil.createGson().toJsonTree(params).asJsonObject)
            },
            success = { result ->
                Logger.d("CardOperationHistoryViewModel", "分页查询卡操作历史记录 responseCode:${result.code()}")
                if (result.isSuccess()) {
                    val pageList = result.data?.list
                    // This local shadows the field and is only logged. canLoadMore still uses the
                    // field's value of 10.
                    val pageSize = pageList?.size
                    currentPageNum = pageNum
                    // A missing total counts as 0, which makes canLoadMore return false.
                    totalNum = result.data?.total ?: 0
                    Logger.d("CardOperationHistoryViewModel", "分页查询卡操作历史记录:${pageSize}, currentPageNum:$currentPageNum, totalNum:${totalNum}")

                    // Page 1 replaces the list. An empty first page emits IdleState with no more
                    // to load.
                    if (pageNum == 1) {
                        if (pageList.isNullOrEmpty()) {
                            cardOperationHistoryListLiveData.value = Pair(false, UiState.IdleState)
                        } else {
                            allDataList = ArrayList(pageList)
                            if (canLoadMore()) {
                                cardOperationHistoryListLiveData.value = Pair(true, UiState.EmptyState(allDataList))
                            } else {
                                cardOperationHistoryListLiveData.value = Pair(false, UiState.EmptyState(allDataList))
                            }
                        }
                    } else {
                        // An empty later page keeps the current list and stops further loading.
                        if (pageList.isNullOrEmpty()) {
                            cardOperationHistoryListLiveData.value = Pair(false, UiState.LoadMoreSuccessState(allDataList))
                        } else {
                            allDataList = ArrayList(allDataList).apply {
                                addAll(pageList)
                            }
                            if (canLoadMore()) {
                                // With a total of 25, page 2 gives true with RefreshSuccessState,
                                // while page 3 gives false with LoadMoreSuccessState.
                                cardOperationHistoryListLiveData.value = Pair(true, UiState.RefreshSuccessState(allDataList))
                            } else {
                                cardOperationHistoryListLiveData.value = Pair(false, UiState.LoadMoreSuccessState(allDataList))
                            }
                        }
                    }
                } else {
                    // A non-success response only shows a toast, leaving the counters, the list
                    // and the LiveData unchanged.
                    ToastUtils.show(result.message())
                }
            },
            error = {
                Logger.d("CardOperationHistoryViewModel", "分页查询卡操作历史记录失败:${it.message}")
                cardOperationHistoryListLiveData.value = Pair(false, UiState.IdleState)
            },
            showLoading = isShowLoading
        )
    }

    /**
     * Created on first access, which may happen inside a success or error callback.
     */
    val cardOperationHistoryListLiveData by lazy { MutableStateLiveData<Pair<Boolean, UiState<List<CardOperationHistoryItemBean>>>>() }

}
