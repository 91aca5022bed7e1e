/*
 * Requests the ST optional product list with a parameter map through the trading API. Results go
 * to the caller's observer, and its disposable is returned.
 */
package cn.com.obmerel.trade.model

import cn.com.obmerel.trade.presenter.StDealOptionalContract
import java.util.HashMap
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class StDealItemOptionalModel : StDealOptionalContract.Model {
    override fun getSTOptionalProdList(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().getSTOptionalProdList(map), baseObserver)
        return baseObserver.getDisposable()
    }
}
