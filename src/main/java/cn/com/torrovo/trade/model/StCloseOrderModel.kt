/*
 * Sends a position-close request through the trading API via HttpHelper.subscribe and returns the
 * callback's disposable; the class keeps no state.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.trade.presenter.StCloseOrderContract.Model
import okhttp3.RequestBody
import unnamed.ApiCallback
import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper

class StCloseOrderModel : Model {

    override fun stTradePositionClose(body: RequestBody, callback: ApiCallback<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradingApi().stTradePositionClose(body), callback)
        return callback.disposable
    }

}
