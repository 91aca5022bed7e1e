/*
 * Sends a position update body to the trading API's stTradePositionUpdate and subscribes the given
 * observer through RxHelper. It then returns the observer's disposable, and the !! throws if that
 * is still null.
 */
package cn.com.obmerel.trade.model

import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper
import unnamed.StSetTakeProfitStopLossContract
import unnamed.sy1

class StSetStopLossTakeProfitModel : StSetTakeProfitStopLossContract.Model {
    override fun stTradePositionUpdate(body: RequestBody, baseObserver: BaseObserver): sy1 {
        val observable = ApiClient.tradingApi()
            .stTradePositionUpdate(body)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable!!
    }

}
