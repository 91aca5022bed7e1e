package cn.com.torrovo.trade.model

import okhttp3.RequestBody
import unnamed.ApiCallback
import unnamed.ApiManager
import unnamed.Disposable
import unnamed.RequestHelper
import unnamed.StOpenTradesContract.Model

class StOpenTradesModel : Model {

    override fun stTradePositionClose(body: RequestBody, callback: ApiCallback<*>): Disposable {
        RequestHelper.request(ApiManager.stTradeApi().stTradePositionClose(body), callback)
        return callback.disposable
    }

    /**
     * This call sends a parameter map through commonApi, while the other calls here send a request
     * body through stTradeApi.
     */
    override fun userSetItemset(map: HashMap<String, Any>, callback: ApiCallback<*>): Disposable {
        RequestHelper.request(ApiManager.commonApi().userSetItemset(map), callback)
        return callback.disposable
    }

    override fun tradePositionBatchClose(body: RequestBody, callback: ApiCallback<*>): Disposable {
        RequestHelper.request(ApiManager.stTradeApi().tradePositionBatchClose(body), callback)
        return callback.disposable
    }

}
