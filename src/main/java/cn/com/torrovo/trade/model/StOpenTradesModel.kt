/*
 * Wraps three requests: single and batch position close through the trading API, and
 * userSetItemset through the general API service with a map instead of a request body. Each passes
 * the caller's callback to HttpHelper.subscribe and returns callback.disposable, and no state is
 * kept between calls.
 */
package cn.com.torrovo.trade.model

import okhttp3.RequestBody
import unnamed.ApiCallback
import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper
import unnamed.StOpenTradesContract.Model

class StOpenTradesModel : Model {

    override fun stTradePositionClose(body: RequestBody, callback: ApiCallback<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradingApi().stTradePositionClose(body), callback)
        return callback.disposable
    }

    override fun userSetItemset(map: HashMap<String, Any>, callback: ApiCallback<*>): Disposable {
        HttpHelper.subscribe(ApiClient.apiService().userSetItemset(map), callback)
        return callback.disposable
    }

    override fun tradePositionBatchClose(body: RequestBody, callback: ApiCallback<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradingApi().tradePositionBatchClose(body), callback)
        return callback.disposable
    }

}
