/*
 * Sends close-order and trading-account login requests through the trading API, subscribing the
 * caller's observer and returning its disposable.
 */
package cn.com.obmerel.trade.model

import cn.com.obmerel.trade.presenter.CloseOrderContract
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class CloseOrderModel : CloseOrderContract.Model {
    override fun closeOrder(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().tradeOrdersClose(body), baseObserver)
        // The disposable is read from the observer after subscribing, so the caller gets a handle
        // it can dispose to drop the request.
        return baseObserver.getDisposable()
    }

    override fun bindMT4Login(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().bindMT4Login(body), baseObserver)
        return baseObserver.getDisposable()
    }

}
