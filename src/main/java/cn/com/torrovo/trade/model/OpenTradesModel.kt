/*
 * Serves OpenTradesContract by forwarding each trade request to HttpHelper.subscribe with the
 * caller's observer and returning that observer's Disposable for cancellation. Order login,
 * update, close and batch close go through tradeApi. The st position update and close, and the
 * position batch close, go through tradingApi. userSetItemset goes through apiService with a
 * parameter map. The class holds no state between calls, so the methods need no particular order.
 */
package cn.com.torrovo.trade.model

import java.util.HashMap
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper
import unnamed.OpenTradesContract

class OpenTradesModel : OpenTradesContract.Model {

    /**
     * The body is sent as given, so the caller must build it.
     */
    override fun tradeAccountLogin(body: RequestBody, observer: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradeApi().tradeAccountLogin(body), observer)
        return observer.disposable()
    }

    override fun tradeOrdersUpdate(body: RequestBody, observer: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradeApi().tradeOrdersUpdate(body), observer)
        return observer.disposable()
    }

    override fun tradeOrdersClose(body: RequestBody, observer: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradeApi().tradeOrdersClose(body), observer)
        return observer.disposable()
    }

    /**
     * Two batch-close paths exist here, and this one goes through tradeApi, while
     * tradePositionBatchClose below uses tradingApi.
     */
    override fun tradeOrdersBatchCloseV2(body: RequestBody, observer: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradeApi().tradeOrdersBatchCloseV2(body), observer)
        return observer.disposable()
    }

    override fun stTradePositionUpdate(body: RequestBody, observer: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradingApi().stTradePositionUpdate(body), observer)
        return observer.disposable()
    }

    override fun stTradePositionClose(body: RequestBody, observer: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradingApi().stTradePositionClose(body), observer)
        return observer.disposable()
    }

    override fun tradePositionBatchClose(body: RequestBody, observer: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradingApi().tradePositionBatchClose(body), observer)
        return observer.disposable()
    }

    /**
     * This is the only method here that takes a parameter map instead of a RequestBody.
     */
    override fun userSetItemset(
        params: HashMap<String, Any>,
        observer: ApiObserver<*>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.apiService().userSetItemset(params), observer)
        return observer.disposable()
    }
}
