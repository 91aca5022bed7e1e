/*
 * Sends four requests through ApiClient.appApiService: an account state query, a maintenance
 * check, an event image close and an account opening guide. Each method builds the observable,
 * subscribes the caller's observer through RxHelper and returns the disposable the observer then
 * holds. The !! throws if that disposable is still null.
 */
package cn.com.obmerel.trade.model

import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper
import unnamed.TradesContract
import unnamed.sy1

class TradesModel : TradesContract.Model {
    override fun queryMT4AccountState(map: HashMap<String, String>, baseObserver: BaseObserver): sy1 {
        val observable = ApiClient.appApiService()
            .queryMT4AccountState(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable!!
    }

    /**
     * type is forwarded unchanged as the only argument to checkMaintenanceV2.
     */
    override fun checkMaintenanceV2(type: Int, baseObserver: BaseObserver): sy1 {
        val observable = ApiClient.appApiService()
            .checkMaintenanceV2(type)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable!!
    }

    /**
     * Makes the same appApiService call as StTradesModel.mainEventImgClose, with the same map
     * shape.
     */
    override fun mainEventImgClose(
        map: HashMap<String?, Any?>,
        baseObserver: BaseObserver
    ): sy1 {
        val observable = ApiClient.appApiService()
            .mainEventImgClose(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable!!
    }
    override fun accountOpeningGuide(map: HashMap<String?, Any?>, baseObserver: BaseObserver): sy1 {
        val observable = ApiClient.appApiService()
            .accountOpeningGuide(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable!!
    }

}
