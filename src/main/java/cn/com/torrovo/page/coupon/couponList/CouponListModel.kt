package cn.com.torrovo.page.coupon.couponList

import unnamed.ApiCallback
import unnamed.ApiManager
import unnamed.RequestHelper
import unnamed.o83

/**
 * Each method subscribes one ApiManager request with the given callback and returns that
 * callback's o83. Params are passed through unchanged, and nothing is cached.
 */
class CouponListModel : CouponListContract.Model {


    override fun getCouponList(
        params: HashMap<String, Any>,
        callback: ApiCallback
    ): o83 {
        // Subscribing comes first. The returned o83 is read from the callback afterwards, not from
        // the request.
        RequestHelper.subscribe(ApiManager.getApiService().getCouponList(params), callback)
        return callback.getDisposable()
    }

    override fun queryMT4AccountType(
        params: HashMap<String, String>,
        callback: ApiCallback
    ): o83 {
        RequestHelper.subscribe(ApiManager.getApiService().queryMT4AccountType(params), callback)
        return callback.getDisposable()
    }

    override fun activateCoupon(
        params: HashMap<String, Any>,
        callback: ApiCallback
    ): o83 {
        RequestHelper.subscribe(ApiManager.getApiService().activateCoupon(params), callback)
        return callback.getDisposable()
    }

    override fun usercouponReleaseCoupon(
        params: HashMap<String, Any>,
        callback: ApiCallback
    ): o83 {
        RequestHelper.subscribe(ApiManager.getApiService().usercouponReleaseCoupon(params), callback)
        return callback.getDisposable()
    }

    override fun usercouponUsedOrOut(
        params: HashMap<String, Any>,
        callback: ApiCallback
    ): o83 {
        RequestHelper.subscribe(ApiManager.getApiService().usercouponUsedOrOut(params), callback)
        return callback.getDisposable()
    }


}
