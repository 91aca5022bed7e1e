/*
 * Sends an optional-product update from a parameter map through the API service. It returns
 * nothing, so results reach the caller only through the observer.
 */
package cn.com.obmerel.trade.model

import cn.com.obmerel.trade.presenter.StAddSymbolsContract
import java.util.HashMap
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper

class StAddSymbolsModel : StAddSymbolsContract.Model {
    override fun updOptionalProd(map: HashMap<String, Any>, baseObserver: BaseObserver) {
        RxHelper.subscribe(ApiClient.apiService().updOptionalProd(map), baseObserver)
    }

}
