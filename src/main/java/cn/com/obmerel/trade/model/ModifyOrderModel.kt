/*
 * Sends order-update and trading-account login requests with prebuilt request bodies through the
 * trading API, returning the observer's disposable for disposal.
 */
package cn.com.obmerel.trade.model

import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.ModifyOrderContract
import unnamed.RxHelper

class ModifyOrderModel : ModifyOrderContract.Model {


    override fun tradeOrdersUpdate(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().tradeOrdersUpdate(body), baseObserver)
        return baseObserver.getDisposable()
    }

    /**
     * The login call uses the same bindMT4Login endpoint as the close and new order models.
     */
    override fun bindMT4Login(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().bindMT4Login(body), baseObserver)
        return baseObserver.getDisposable()
    }
}
