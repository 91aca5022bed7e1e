/*
 * Serves the open trades presenter with close-order and trading-account login requests through the
 * trading API. It also sends a user item-set request through the general API service.
 */
package cn.com.obmerel.trade.model

import java.util.HashMap
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.OpenTradesContract
import unnamed.RxHelper

class OpenTradesModel : OpenTradesContract.Model {
    override fun tradeOrdersClose(requestBody: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().tradeOrdersClose(requestBody), baseObserver)
        return baseObserver.disposable
    }


    /**
     * Unlike the other two methods, this one takes a parameter map and uses apiService, not
     * tradingApi.
     */
    override fun userSetItemset(map: java.util.HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().userSetItemset(map), baseObserver)
        return baseObserver.disposable
    }

    override fun bindMT4Login(requestBody: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().bindMT4Login(requestBody), baseObserver)
        return baseObserver.disposable
    }

}
