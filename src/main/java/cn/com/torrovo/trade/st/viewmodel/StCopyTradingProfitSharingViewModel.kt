/*
 * Loads the follower profit-sharing profile for the session account as soon as the view model is
 * created, and publishes it through stFollowerStrategyPortfolioLiveData. A server-reported failure
 * shows a toast and posts null; a request error posts null without a toast.
 */
package cn.com.torrovo.trade.st.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.strategy.StProfileSharingFollowerData
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.ToastUtils
import unnamed.UserSession

/**
 * 跟单-profitSharing
 */
class StCopyTradingProfitSharingViewModel : BaseViewModel() {

    init {
        // Runs once per instance at construction; calling the method again issues a fresh request
        // and overwrites the posted value.
        profitSharingProfileFollowerApi()
    }

    //跟随的结果
    val stFollowerStrategyPortfolioLiveData by lazy { MutableStateLiveData<StProfileSharingFollowerData>() }

    /**
     * 请求跟单profit sharing profile信息
     */
    fun profitSharingProfileFollowerApi() {
        RequestUtils.requestNet(
            this,
            execute = { ApiClient.tradingApi().fetchProfitSharingFollower(UserSession.getAccountId()) },
            success = {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    stFollowerStrategyPortfolioLiveData.postValue(null)
                } else {
                    stFollowerStrategyPortfolioLiveData.postValue(it.data)
                }
            },
            error = {
                stFollowerStrategyPortfolioLiveData.postValue(null)
            }
        )

    }

}
