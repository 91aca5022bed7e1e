/*
 * Submits pending and open order requests, their ST counterparts, and the trading-account login
 * through the trading API. Each method forwards a prebuilt request body and subscribes the
 * caller's observer through RxHelper. It then returns that observer's disposable, so responses and
 * errors arrive in the observer rather than as return values.
 */
package cn.com.obmerel.trade.model

import cn.com.obmerel.trade.presenter.NewOrderContract
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

/**
 * 新建订单
 */
class NewOrderModel : NewOrderContract.Model {

    override fun tradeOrdersPending(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().tradeOrdersPending(body), baseObserver)
        return baseObserver.disposable
    }

    override fun tradeOrdersOpen(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().tradeOrdersOpen(body), baseObserver)
        return baseObserver.disposable
    }

    /**
     * The ST order and position calls use their own endpoints rather than the ordinary open and
     * pending ones.
     */
    override fun stTradeOrderOpen(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().stTradeOrderOpen(body), baseObserver)
        return baseObserver.disposable
    }

    override fun stTradePositionOpen(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().stTradePositionOpen(body), baseObserver)
        return baseObserver.disposable
    }

    override fun bindMT4Login(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().bindMT4Login(body), baseObserver)
        return baseObserver.disposable
    }

}
