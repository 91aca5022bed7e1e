package cn.com.torrovo.trade.model

import okhttp3.RequestBody
import unnamed.ApiCallback
import unnamed.ApiManager
import unnamed.Disposable
import unnamed.RequestHelper
import unnamed.SetTakeProfitStopLossContract.Model

class SetStopLossTakeProfitModel : Model {

    /**
     * Returns the callback's own disposable after the update request has been started.
     */
    override fun tradeOrdersUpdate(body: RequestBody, callback: ApiCallback<*>): Disposable {
        RequestHelper.request(ApiManager.tradeApi().tradeOrdersUpdate(body), callback)
        return callback.disposable
    }

}
