/*
 * Closes an ST position through the trading API. It subscribes the caller's observer to the
 * request and returns its disposable so the close can be disposed.
 */
package cn.com.obmerel.trade.model

import cn.com.obmerel.trade.presenter.StCloseOrderContract
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class StCloseOrderModel : StCloseOrderContract.Model {
    override fun stTradePositionClose(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().stTradePositionClose(body), baseObserver)
        return baseObserver.disposable
    }
}
