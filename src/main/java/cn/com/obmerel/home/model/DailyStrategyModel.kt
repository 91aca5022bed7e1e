/*
 * Each method passes the caller's map unchanged to an appApiService call, subscribes that call to
 * the caller's BaseObserver through RxHelper, and returns the observer's disposable so the caller
 * can cancel the request.
 */
package cn.com.obmerel.home.model

import cn.com.obmerel.page.user.accountManager.DailyStrategyContract
import java.util.HashMap
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class DailyStrategyModel : DailyStrategyContract.Model {


    override fun newsLetterList(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().newsLetterList(map), baseObserver)
        // The disposable is read only after RxHelper.subscribe returns, so the caller gets
        // whatever the observer holds once the subscription is in place.
        return baseObserver.disposable
    }

    override fun newsLetterAddrecord(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().newsLetterAddrecord(map), baseObserver)
        return baseObserver.disposable
    }
}
