/*
 * Fetches the pending order list, cancels orders and logs in the trading account. Each call goes
 * through the trading API with a prebuilt request body and the caller's observer.
 */
package cn.com.obmerel.trade.model

import cn.com.obmerel.trade.presenter.PendingOrderListContract
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class PendingOrderListModel : PendingOrderListContract.Model {
    override fun tradeOrderPendingList(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().tradeOrderPendingList(body), baseObserver)
        return baseObserver.disposable
    }

    override fun tradeOrdersCancel(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().tradeOrdersCancel(body), baseObserver)
        return baseObserver.disposable
    }

    /**
     * Named for account login here, but it calls the same bindMT4Login endpoint that the other
     * models expose under that name.
     */
    override fun tradeAccountLogin(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().bindMT4Login(body), baseObserver)
        return baseObserver.disposable
    }

}
