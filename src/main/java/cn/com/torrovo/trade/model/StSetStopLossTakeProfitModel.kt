package cn.com.torrovo.trade.model

import okhttp3.RequestBody
import unnamed.ApiCallback
import unnamed.ApiManager
import unnamed.Disposable
import unnamed.RequestHelper
import unnamed.StSetTakeProfitStopLossContract.Model

class StSetStopLossTakeProfitModel : Model {

    /**
     * Returns the callback's disposable after stTradePositionUpdate has been started.
     */
    override fun stTradePositionUpdate(body: RequestBody, callback: ApiCallback<*>): Disposable {
        RequestHelper.request(ApiManager.stTradeApi().stTradePositionUpdate(body), callback)
        return callback.disposable
    }

}
