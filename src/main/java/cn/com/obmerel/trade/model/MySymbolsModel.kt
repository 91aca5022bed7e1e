/*
 * Updates optional products in two ways. A parameter map is sent through the API service, or a
 * request body for the ST variant is sent through the trading API.
 */
package cn.com.obmerel.trade.model

import cn.com.obmerel.trade.presenter.MySymbolsContract
import java.util.HashMap
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class MySymbolsModel : MySymbolsContract.Model {

    override fun updOptionalProd(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().updOptionalProd(map), baseObserver)
        return baseObserver.disposable
    }


    /**
     * The ST update takes a raw request body rather than a map, so the caller builds the payload
     * itself.
     */
    override fun updSTOptionalProd(requestBody: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().updSTOptionalProd(requestBody), baseObserver)
        return baseObserver.disposable
    }
}
