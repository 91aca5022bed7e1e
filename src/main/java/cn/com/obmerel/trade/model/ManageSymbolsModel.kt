/*
 * Wraps the add, update, list and delete optional-product calls of the API service for the manage
 * symbols presenter. Each method takes a parameter map and subscribes the caller's observer to the
 * request through RxHelper. It then returns that observer's disposable, so results and errors
 * reach the presenter through the observer.
 */
package cn.com.obmerel.trade.model

import cn.com.obmerel.trade.presenter.ManageSymbolsContract
import java.util.HashMap
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class ManageSymbolsModel : ManageSymbolsContract.Model {


    override fun addOptionalProd(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().addOptionalProd(map), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun updOptionalProd(map: java.util.HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().updOptionalProd(map), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun getOptionalProdList(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().getOptionalProdList(map), baseObserver)
        return baseObserver.getDisposable()
    }

    /**
     * Deletion follows the same map-in, observer-out pattern, and nothing here checks the map's
     * contents before sending.
     */
    override fun delOptionalProd(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().delOptionalProd(map), baseObserver)
        return baseObserver.getDisposable()
    }
}
