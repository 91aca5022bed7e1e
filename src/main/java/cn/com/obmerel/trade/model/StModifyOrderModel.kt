/*
 * Sends an ST order update with a prebuilt request body through the trading API. It returns the
 * observer's disposable so the caller can dispose of the request.
 */
package cn.com.obmerel.trade.model

import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import unnamed.StModifyOrderContract

class StModifyOrderModel : StModifyOrderContract.Model {


    override fun stTradeOrderUpdate(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().stTradeOrderUpdate(body), baseObserver)
        return baseObserver.getDisposable()
    }
}
