/*
 * Requests the pending-order list and cancels positions on the trading API, subscribing the
 * caller's observer through RxHelper and returning that observer's disposable.
 */
package cn.com.obmerel.trade.model

import cn.com.obmerel.trade.presenter.StPendingOrderListContract
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper
import unnamed.sy1

class StPendingOrderListModel : StPendingOrderListContract.Model {

    /**
     * orderType and portfolioID are passed in that order to stTradeListOrder. The response reaches
     * the caller only through baseObserver, not through the return value.
     */
    override fun stTradeListOrder(
        stToken: String,
        orderType: String,
        portfolioID: String,
        baseObserver: BaseObserver
    ): sy1 {
        val observable = ApiClient.tradingApi()
            .stTradeListOrder(orderType, portfolioID)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable!!
    }
    override fun stTradePositionCancel(body: RequestBody, baseObserver: BaseObserver): sy1 {
        val observable = ApiClient.tradingApi()
            .stTradePositionCancel(body)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable!!
    }
}
