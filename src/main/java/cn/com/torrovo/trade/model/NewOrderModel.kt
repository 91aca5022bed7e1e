package cn.com.torrovo.trade.model

import cn.com.torrovo.trade.presenter.NewOrderContract.Model
import okhttp3.RequestBody
import unnamed.ApiCallback
import unnamed.ApiManager
import unnamed.Disposable
import unnamed.RequestHelper

class NewOrderModel : Model {

    override fun tradeOrdersPending(body: RequestBody, callback: ApiCallback<*>): Disposable {
        RequestHelper.request(ApiManager.tradeApi().tradeOrdersPending(body), callback)
        return callback.disposable
    }

    override fun tradeOrdersOpen(body: RequestBody, callback: ApiCallback<*>): Disposable {
        RequestHelper.request(ApiManager.tradeApi().tradeOrdersOpen(body), callback)
        return callback.disposable
    }

    /**
     * Orders starting with "st" go through stTradeApi. The two order calls above go through
     * tradeApi.
     */
    override fun stTradePositionOpen(body: RequestBody, callback: ApiCallback<*>): Disposable {
        RequestHelper.request(ApiManager.stTradeApi().stTradePositionOpen(body), callback)
        return callback.disposable
    }

    override fun stTradeOrderOpen(body: RequestBody, callback: ApiCallback<*>): Disposable {
        RequestHelper.request(ApiManager.stTradeApi().stTradeOrderOpen(body), callback)
        return callback.disposable
    }

}
