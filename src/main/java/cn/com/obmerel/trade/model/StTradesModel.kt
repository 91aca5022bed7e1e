/*
 * Makes three requests: strategy recommendations by account id through ApiClient.tradingApi, and
 * account home data and event image closing through ApiClient.appApiService. Every method
 * subscribes the caller's observer with RxHelper and returns the observer's disposable, so results
 * arrive only through that observer.
 */
package cn.com.obmerel.trade.model

import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper
import unnamed.StTradesContract
import unnamed.sy1

class StTradesModel : StTradesContract.Model {
    override fun strategyRecommendListAll(
        accountId: String,
        baseObserver: BaseObserver
    ): sy1 {
        val observable = ApiClient.tradingApi()
            .strategyRecommendListAll(accountId)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable!!
    }

    /**
     * The map's nullable keys and values are passed to accountHome as given; nothing is filtered
     * or checked here.
     */
    override fun accountHome(
        map: HashMap<String?, Any?>,
        baseObserver: BaseObserver
    ): sy1 {
        val observable = ApiClient.appApiService()
            .accountHome(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable!!
    }

    override fun mainEventImgClose(
        map: HashMap<String?, Any?>,
        baseObserver: BaseObserver
    ): sy1 {
        val observable = ApiClient.appApiService()
            .mainEventImgClose(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable!!
    }

}
