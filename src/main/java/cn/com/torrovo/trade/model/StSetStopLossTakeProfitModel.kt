/*
 * Sends a position update through the trading API via HttpHelper.subscribe, passing the caller's
 * callback and returning its disposable.
 */
package cn.com.torrovo.trade.model

import okhttp3.RequestBody
import unnamed.ApiCallback
import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper
import unnamed.StSetTakeProfitStopLossContract.Model

class StSetStopLossTakeProfitModel : Model {

    override fun stTradePositionUpdate(body: RequestBody, callback: ApiCallback<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradingApi().stTradePositionUpdate(body), callback)
        return callback.disposable
    }

}
