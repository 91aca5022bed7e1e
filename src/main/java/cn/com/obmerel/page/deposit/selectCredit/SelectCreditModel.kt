/*
 * Implements the contract's network calls through ApiClient.appApiService(), passing each request
 * map straight through unchanged. Four methods subscribe their call with RxHelper to the given
 * observer and return that observer's disposable, so the presenter can cancel the request.
 * depositUserInfo returns its Observable without subscribing, which leaves threading and
 * subscription to the caller.
 */
package cn.com.obmerel.page.deposit.selectCredit

import cn.com.obmerel.data.depositcoupon.DepositUserInfoBean
import java.util.HashMap
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.Observable
import unnamed.RxHelper

class SelectCreditModel : SelectCreditContract.Model {
    override fun goPayCredit(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().goPayCredit(map), baseObserver)
        // The disposable is read after subscribe has run, so it belongs to this request.
        return baseObserver.disposable
    }

    override fun checkDepositInfo(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().checkDepositInfo(map), baseObserver)
        return baseObserver.disposable
    }

    override fun depositUserInfo(map: HashMap<String, Any>): Observable<DepositUserInfoBean> {
        // Nothing runs until the caller subscribes to the returned Observable.
        return ApiClient.appApiService().depositUserInfo(map)
    }

    override fun goApplyOrder(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().goApplyOrder(map), baseObserver)
        return baseObserver.disposable
    }

    override fun goPayCredit3D(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().goPayCredit3D(map), baseObserver)
        return baseObserver.disposable
    }
}
