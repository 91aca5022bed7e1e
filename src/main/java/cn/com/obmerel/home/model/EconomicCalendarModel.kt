/*
 * Wraps the app API service's calendar calls in two styles. Some methods subscribe the call to a
 * BaseObserver through RxHelper and return that observer's disposable. Others return the raw
 * Observable without subscribing, which leaves composing, subscribing and disposing to the caller.
 * In every method the query map goes to the service unchanged.
 */
package cn.com.obmerel.home.model

import cn.com.obmerel.data.discover.ChartCalendarBean
import cn.com.obmerel.data.discover.EconomicCalendarBean
import cn.com.obmerel.home.presenter.EconomicCalendarContract
import java.util.HashMap
import unnamed.ApiClient
import io.reactivex.Observable
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class EconomicCalendarModel : EconomicCalendarContract.Model {
    override fun finCalendarDetail(map: HashMap<String, Any>): Observable<EconomicCalendarBean> {
        return ApiClient.appApiService().finCalendarDetail(map)
    }

    override fun setUpRemind(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().setUpRemind(map), baseObserver)
        return baseObserver.disposable
    }

    override fun cancelRemind(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().cancelRemind(map), baseObserver)
        return baseObserver.disposable
    }

    override fun finCalendarChartData(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().finCalendarChartData(map), baseObserver)
        return baseObserver.disposable
    }

    /**
     * This overload uses the same service call as the method above but returns it unsubscribed, so
     * the caller chooses when to subscribe and how to handle the result.
     */
    override fun finCalendarChartData(map: HashMap<String, Any>): Observable<ChartCalendarBean> {
        return ApiClient.appApiService().finCalendarChartData(map)
    }


}
