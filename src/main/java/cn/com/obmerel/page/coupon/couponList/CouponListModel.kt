/*
 * Implements the coupon list Model. Each call is forwarded to the matching appApiService request
 * with the given map, and the caller's BaseObserver is subscribed through RxHelper. Every method
 * returns baseObserver.disposable after subscribing, for the caller to keep. The response reaches
 * the presenter only through the observer's callbacks.
 */
package cn.com.obmerel.page.coupon.couponList

import java.util.HashMap
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper
import unnamed.sy1

class CouponListModel : CouponListContract.Model {
    override fun getCouponList(map: HashMap<String, Any>, baseObserver: BaseObserver): sy1 {
        RxHelper.subscribe(ApiClient.appApiService().getCouponList(map), baseObserver)
        return baseObserver.disposable
    }

    override fun activateCoupon(map: HashMap<String, Any>, baseObserver: BaseObserver): sy1 {
        RxHelper.subscribe(ApiClient.appApiService().activateCoupon(map), baseObserver)
        return baseObserver.disposable
    }

    override fun usercouponReleaseCoupon(map: HashMap<String, Any>, baseObserver: BaseObserver): sy1 {
        RxHelper.subscribe(ApiClient.appApiService().usercouponReleaseCoupon(map), baseObserver)
        return baseObserver.disposable
    }

    override fun queryMT4AccountType(map: HashMap<String, String>, baseObserver: BaseObserver): sy1 {
        RxHelper.subscribe(ApiClient.appApiService().queryMT4AccountType(map), baseObserver)
        return baseObserver.disposable
    }

    override fun usercouponUsedOrOut(map: HashMap<String, Any>, baseObserver: BaseObserver): sy1 {
        RxHelper.subscribe(ApiClient.appApiService().usercouponUsedOrOut(map), baseObserver)
        return baseObserver.disposable
    }

}
