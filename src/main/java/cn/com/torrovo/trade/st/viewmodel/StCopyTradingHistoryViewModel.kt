/*
 * Fetches the current account's history of followed strategies as soon as the view model is built
 * and publishes it through a lazily created live data, posting the server list on success and null
 * in every other case.
 */
package cn.com.torrovo.trade.st.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.strategy.StrategyHistoryData
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.UserSession

class StCopyTradingHistoryViewModel : BaseViewModel() {

    /**
     * The request starts during construction, so a screen only has to observe
     * historyStrategyListLiveData to get the result.
     */
    init {
        strategyHistoryFollowerDetailListApi()
    }

    val historyStrategyListLiveData by lazy { MutableStateLiveData<List<StrategyHistoryData>?>() }

    fun strategyHistoryFollowerDetailListApi() {
        RequestUtils.requestNet(
            model = this,
            execute = { ApiClient.tradingApi().fetchHistoryFollowerDetail(UserSession.getAccountId()) },
            success = { response ->
                if (!response.isSuccess()){
                    // A non-success response and a network error both post null, so observers can
                    // tell a failed load from a loaded list but not one failure from another.
                    historyStrategyListLiveData.postValue(null)
                }else{
                    historyStrategyListLiveData.postValue(response.data)
                }

            },
            error = {
                historyStrategyListLiveData.postValue(null)
            }
        )
    }

}
