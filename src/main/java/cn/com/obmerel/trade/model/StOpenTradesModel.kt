/*
 * Sends two requests and passes their results to the caller's observer: the item-set update goes
 * through ApiClient.appApiService and position closing goes through ApiClient.tradingApi. Each
 * method subscribes the observer with RxHelper.subscribe and then returns the disposable that the
 * observer holds.
 */
package cn.com.obmerel.trade.model

import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper
import unnamed.StOpenTradesContract
import unnamed.sy1

class StOpenTradesModel : StOpenTradesContract.Model {
    override fun userSetItemset(map: HashMap<String, Any>, baseObserver: BaseObserver): sy1 {
        val observable = ApiClient.appApiService()
            .userSetItemset(map)
        RxHelper.subscribe(observable, baseObserver)
        // The !! throws a NullPointerException if the observer's disposable is still null once
        // RxHelper.subscribe returns, so the subscribe call has to come first.
        return baseObserver.disposable!!
    }
    override fun stTradePositionClose(requestBody: RequestBody, baseObserver: BaseObserver): sy1 {
        val observable = ApiClient.tradingApi()
            .stTradePositionClose(requestBody)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable!!
    }

}
