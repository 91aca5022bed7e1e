/*
 * Submits take-profit and stop-loss changes and trading-account login requests through the trading
 * API.
 */
package cn.com.obmerel.trade.model

import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import unnamed.SetTakeProfitStopLossContract

class SetStopLossTakeProfitModel : SetTakeProfitStopLossContract.Model {


    /**
     * Take-profit and stop-loss values go through the general order-update endpoint, the same one
     * ModifyOrderModel uses, so the body is sent as an order update.
     */
    override fun setTakeprofitStoploss(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().tradeOrdersUpdate(body), baseObserver)
        return baseObserver.disposable
    }

    override fun bindMT4Login(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().bindMT4Login(body), baseObserver)
        return baseObserver.disposable
    }
}
