/*
 * Issues two ST trading calls: one lists orders by status and account, and one cancels a position
 * from a prepared request body. Each call subscribes the given observer and returns its Disposable
 * for cancellation.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.trade.presenter.StPendingOrderListContract
import okhttp3.RequestBody
import unnamed.ApiObserver
import unnamed.HttpHelper
import unnamed.ApiClient
import io.reactivex.disposables.Disposable

/**
 * StPendingOrderList Model
 */
class StPendingOrderListModel : StPendingOrderListContract.Model {

    override fun stTradeListOrder(status: String, accountId: String, requestCallBack: ApiObserver<*>) : Disposable {
        val call = ApiClient.tradingApi().stTradeListOrder(status, accountId)
        HttpHelper.subscribe(call, requestCallBack)
        return requestCallBack.getDisposable()
    }

    /**
     * The request body is passed through unchanged, so its JSON must be built by the caller.
     */
    override fun stTradePositionCancel(requestBody: RequestBody, requestCallBack: ApiObserver<*>) : Disposable {
        val call = ApiClient.tradingApi().stTradePositionCancel(requestBody)
        HttpHelper.subscribe(call, requestCallBack)
        return requestCallBack.getDisposable()
    }
}
