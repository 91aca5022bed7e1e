/*
 * Sends an optional-product update built from a parameter map through the API service, with
 * results delivered to the given observer.
 */
package cn.com.obmerel.trade.model

import cn.com.obmerel.trade.presenter.AddSymbolsContract
import java.util.HashMap
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper

class AddSymbolsModel : AddSymbolsContract.Model {
    override fun updOptionalProd(map: java.util.HashMap<String, Any>, baseObserver: BaseObserver) {
        RxHelper.subscribe(ApiClient.apiService().updOptionalProd(map), baseObserver)
    }


}
