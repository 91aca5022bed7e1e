/*
 * Sends a take-profit/stop-loss update through the trade API via HttpHelper.subscribe and returns
 * the callback's disposable to the caller.
 */
package cn.com.torrovo.trade.model

import okhttp3.RequestBody
import unnamed.ApiCallback
import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper
import unnamed.SetTakeProfitStopLossContract.Model

class SetStopLossTakeProfitModel : Model {

    override fun tradeOrdersUpdate(body: RequestBody, callback: ApiCallback<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradeApi().tradeOrdersUpdate(body), callback)
        return callback.disposable
    }

}
