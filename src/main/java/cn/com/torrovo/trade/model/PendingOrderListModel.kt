/*
 * Serves PendingOrderListContract by sending pending-order list and cancel requests through
 * HttpHelper.subscribe. Each method returns the observer's Disposable so that the caller can stop
 * the request. The order calls use tradeApi, while the st calls use tradingApi.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.trade.presenter.PendingOrderListContract
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper

class PendingOrderListModel : PendingOrderListContract.Model {

    override fun tradeOrderPendingList(body: RequestBody, observer: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradeApi().tradeOrderPendingList(body), observer)
        return observer.disposable()
    }

    override fun tradeOrdersCancel(body: RequestBody, observer: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradeApi().tradeOrdersCancel(body), observer)
        return observer.disposable()
    }

    /**
     * This is the only call in the file that takes plain strings, and it passes instrument and
     * symbol straight to tradingApi.
     */
    override fun stTradeListOrder(
        instrument: String,
        symbol: String,
        observer: ApiObserver<*>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.tradingApi().stTradeListOrder(instrument, symbol), observer)
        return observer.disposable()
    }

    /**
     * This cancel goes through tradingApi, whereas tradeOrdersCancel above goes through tradeApi.
     */
    override fun stTradePositionCancel(body: RequestBody, observer: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradingApi().stTradePositionCancel(body), observer)
        return observer.disposable()
    }
}
