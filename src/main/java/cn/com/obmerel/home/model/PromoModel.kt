/*
 * Each method passes the caller's map to an appApiService call, subscribes it to the caller's
 * BaseObserver through RxHelper, and returns that observer's disposable. The model keeps no state
 * of its own.
 */
package cn.com.obmerel.home.model

import java.util.HashMap
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.PromoContract
import unnamed.RxHelper

class PromoModel : PromoContract.Model {


    override fun eventListQuery(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().eventListQuery(map), baseObserver)
        return baseObserver.disposable
    }

    /**
     * This uses the same service call as DailyStrategyModel.newsLetterAddrecord, so both models
     * send the same request for the same map.
     */
    override fun newsLetterAddrecord(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().newsLetterAddrecord(map), baseObserver)
        return baseObserver.disposable
    }
}
