/*
 * Loads optional product lists for the presenter. One method asks the general API service and the
 * other asks the trading API. Both subscribe the given observer and return its disposable.
 */
package cn.com.obmerel.trade.model

import cn.com.obmerel.trade.presenter.DealOptionalContract
import java.util.HashMap
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class DealItemOptionalModel : DealOptionalContract.Model {


    override fun getOptionalProdList(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().getOptionalProdList(map), baseObserver)
        return baseObserver.getDisposable()
    }

    /**
     * Takes the same kind of map but goes through tradingApi rather than apiService.
     */
    override fun getSTOptionalProdList(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().getSTOptionalProdList(map), baseObserver)
        return baseObserver.getDisposable()
    }
}
