/*
 * Submits new-order requests: tradeOrdersPending and tradeOrdersOpen go through the trade API,
 * while stTradePositionOpen and stTradeOrderOpen go through the trading API. Each method hands the
 * observable to HttpHelper.subscribe with the caller's callback and returns callback.disposable.
 * No state is stored, so the calls are independent of one another.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.trade.presenter.NewOrderContract.Model
import okhttp3.RequestBody
import unnamed.ApiCallback
import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper

class NewOrderModel : Model {

    override fun tradeOrdersPending(body: RequestBody, callback: ApiCallback<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradeApi().tradeOrdersPending(body), callback)
        return callback.disposable
    }

    override fun tradeOrdersOpen(body: RequestBody, callback: ApiCallback<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradeApi().tradeOrdersOpen(body), callback)
        return callback.disposable
    }

    override fun stTradePositionOpen(body: RequestBody, callback: ApiCallback<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradingApi().stTradePositionOpen(body), callback)
        return callback.disposable
    }

    override fun stTradeOrderOpen(body: RequestBody, callback: ApiCallback<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradingApi().stTradeOrderOpen(body), callback)
        return callback.disposable
    }

}
