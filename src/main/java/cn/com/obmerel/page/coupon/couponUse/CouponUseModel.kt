/*
 * Implements the model by passing each parameter map to the matching ApiClient service call,
 * handing the resulting stream and the observer to RxHelper.subscribe, then returning that
 * observer's disposable.
 */
package cn.com.obmerel.page.coupon.couponUse

import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class CouponUseModel : CouponUseContract.Model {

    override fun couponWithdraw(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().couponWithdraw(map), baseObserver)
        // The result is the observer's own disposable property, so it depends on what that
        // observer holds once subscribe returns.
        return baseObserver.disposable
    }

    override fun currencyTransform(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().currencyTransform(map), baseObserver)
        return baseObserver.disposable
    }

    override fun getAccountList(map: HashMap<String, String>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().getAccountList(map), baseObserver)
        return baseObserver.disposable
    }
}
