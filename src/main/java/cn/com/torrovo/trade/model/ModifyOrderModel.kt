/*
 * Sends a trade-order update request through ApiClient.tradeApi(), with HttpHelper subscribing the
 * given callback to it.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.data.BaseBean

import okhttp3.RequestBody

import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper
import unnamed.ResponseCallback
import unnamed.ModifyOrderContract

class ModifyOrderModel : ModifyOrderContract.Model {

    override fun tradeOrdersUpdate(
        requestBody: RequestBody,
        callback: ResponseCallback<BaseBean>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.tradeApi().tradeOrdersUpdate(requestBody), callback)
        // The Disposable comes from the callback after subscribing, so the caller gets the handle
        // for the request it just started.
        return callback.getDisposable()
    }
}
