/*
 * Loads a copy-trading portfolio's deal history in pages of 50 rows. refresh and load-more share
 * one private request, and they differ only in how they set page first. page is read again when
 * the response arrives to tell a first page from a later one. Each outcome is posted to
 * uiListLiveData as a UiState.
 */
package cn.com.torrovo.trade.st.model

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.ToastUtils
import unnamed.StringUtils
import unnamed.UiState
import unnamed.UserSession

class StStrategyOrderHistoryViewModel : BaseViewModel() {

    // ui list
    var uiListLiveData = MutableStateLiveData<Any>()

    /**
     * Only refreshHistoryListData resets page, and loadMoreHistoryListData advances it.
     */
    var page = 1

    // 信号跟单列表-历史成交
    private fun stTradeListDealHistoryByCollectData(portfolioId: String?, isShowDialog: Boolean) {
        RequestUtils.requestNet(this, {
            ApiClient.tradingApi().fetchDealsHistoryPage(
                hashMapOf<String?, Any?>().apply {
                    put("accountId", UserSession.getAccountId())
                    put("portfolioId", StringUtils.orEmpty(portfolioId))
                    put("page", page)
                    put("rowsPerPage", 50)
                }
            )
        }, { response ->
            hideLoading()
            if (!response.isSuccess()) {
                ToastUtils.show(response.message())
                // A failed response posts LoadingState with the server message, while a request
                // error posts LoadingState with no message.
                uiListLiveData.postValue(UiState.LoadingState(response.message()))
                return@requestNet
            }

            val historyList = response.data?.listOfPortfolioDeals

            // The current page value decides which group of states is posted, with 1 or below
            // meaning a fresh first page.
            if (page <= 1) {
                if (historyList.isNullOrEmpty()) {
                    uiListLiveData.postValue(UiState.IdleState)
                } else {
                    uiListLiveData.postValue(UiState.EmptyState(historyList))
                }
            } else{
                if (historyList.isNullOrEmpty()) {
                    uiListLiveData.postValue(UiState.LoadMoreSuccessState(historyList))
                }else{
                    uiListLiveData.postValue(UiState.RefreshSuccessState(historyList))
                }
            }
        }, {
            uiListLiveData.postValue(UiState.LoadingState())
        }, isShowDialog)
    }

    // 加载更多历史成交
    fun loadMoreHistoryListData(portfolioId: String?) {
        // page is raised before the request, so from page 1 the call fetches page 2.
        page++
        stTradeListDealHistoryByCollectData(portfolioId, false)
    }

    // 刷新历史成交
    fun refreshHistoryListData(portfolioId: String?, isShowDialog: Boolean) {
        page = 1
        stTradeListDealHistoryByCollectData(portfolioId, isShowDialog)
    }

}
