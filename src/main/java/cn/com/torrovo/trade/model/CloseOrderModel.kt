/*
 * Sends account-binding and close-order requests through the trade API, handing each observable to
 * HttpHelper.subscribe with the caller's callback.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.trade.presenter.CloseOrderContract.Model
import okhttp3.RequestBody
import unnamed.ApiCallback
import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper

class CloseOrderModel : Model {

    /**
     * The returned disposable is read from the callback after subscribing, not taken from the
     * subscribe call.
     */
    override fun bindMT4Login(body: RequestBody, callback: ApiCallback<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradeApi().bindMT4Login(body), callback)
        return callback.disposable
    }

    override fun closeOrder(body: RequestBody, callback: ApiCallback<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradeApi().closeOrder(body), callback)
        return callback.disposable
    }
}
