/*
 * Performs each model call the same way: it hands the matching API service request to
 * RxHelper.subscribe together with the caller's observer, then returns that observer's disposable.
 */
package cn.com.obmerel.page.coupon.couponManager

import java.util.HashMap

import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class CouponManagerModel : CouponManagerContract.Model {
    override fun couponExchange(map: HashMap<String, Any>,
                                baseObserver: BaseObserver): Disposable {
         // The map goes straight to the API call as its parameters. The Disposable is read from
         // the observer after subscribing, so the observer is what owns cancellation of the
         // request.
         RxHelper.subscribe(ApiClient.appApiService().couponExchange(map),baseObserver)
        return baseObserver.disposable
    }

    override fun confirmCouponOutDate(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().confirmCouponOutDate(map),baseObserver)
        return baseObserver.disposable
    }

    override fun checkCouponOutDate(map: HashMap<String, Any>,baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().checkCouponOutDate(map),baseObserver)
        return baseObserver.disposable
    }

    override fun usercouponReleaseCoupon(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().usercouponReleaseCoupon(map),baseObserver)
        return baseObserver.disposable
    }
}
