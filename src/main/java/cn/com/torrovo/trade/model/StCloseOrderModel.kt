package cn.com.torrovo.trade.model

import cn.com.torrovo.trade.presenter.StCloseOrderContract.Model
import okhttp3.RequestBody
import unnamed.ApiCallback
import unnamed.ApiManager
import unnamed.Disposable
import unnamed.RequestHelper

class StCloseOrderModel : Model {

    /**
     * Closing uses stTradeApi, not the tradeApi used by CloseOrderModel.
     */
    override fun stTradePositionClose(body: RequestBody, callback: ApiCallback<*>): Disposable {
        RequestHelper.request(ApiManager.stTradeApi().stTradePositionClose(body), callback)
        return callback.disposable
    }

}
