/*
 * Sends an order update through ApiClient.tradingApi() rather than tradeApi(). The reply is parsed
 * as StTradeOrderUpdateBean, and the disposable is taken from the callback once HttpHelper has
 * subscribed it.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.data.trade.StTradeOrderUpdateBean

import okhttp3.RequestBody

import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper
import unnamed.ResponseCallback
import unnamed.StModifyOrderContract

class StModifyOrderModel : StModifyOrderContract.Model {

    override fun stTradeOrderUpdate(
        requestBody: RequestBody,
        callback: ResponseCallback<StTradeOrderUpdateBean>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.tradingApi().stTradeOrderUpdate(requestBody), callback)
        return callback.getDisposable()
    }
}
