/*
 * Forwards an update of the optional product list, given as a parameter map, to the API service
 * and subscribes the caller's observer to that call.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.trade.presenter.StAddSymbolsContract
import unnamed.ApiObserver
import unnamed.HttpHelper
import unnamed.ApiClient

/**
 * StAddSymbols Model
 */
class StAddSymbolsModel : StAddSymbolsContract.Model {

    override fun updOptionalProd(paramsMap: HashMap<String, Any>, requestCallBack: ApiObserver<*>) {
        val call = ApiClient.apiService().updOptionalProd(paramsMap)
        HttpHelper.subscribe(call, requestCallBack)
    }
}
