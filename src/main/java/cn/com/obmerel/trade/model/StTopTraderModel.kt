/*
 * Posts the request body to the trading API's getTopTraderDataNew, lets the given observer receive
 * the response via RxHelper.subscribe, and returns that observer's disposable, which must be
 * non-null by then.
 */
package cn.com.obmerel.trade.model

import cn.com.obmerel.trade.presenter.StTopTraderContract
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper
import unnamed.sy1

class StTopTraderModel : StTopTraderContract.Model {
    override fun getTopTraderDataNew(body: RequestBody, baseObserver: BaseObserver): sy1 {
        val observable = ApiClient.tradingApi()
            .getTopTraderDataNew(body)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable!!
    }

}
