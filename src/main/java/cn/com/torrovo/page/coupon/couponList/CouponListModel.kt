package cn.com.torrovo.page.coupon.couponList

import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.HttpHelper
import io.reactivex.disposables.Disposable
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.account.MT4AccountTypeBean
import cn.com.torrovo.data.depositcoupon.CouponManagerBean

/**
 * Each method subscribes one ApiClient request with the given callback and returns that
 * callback's Disposable. Params are passed through unchanged, and nothing is cached.
 */
class CouponListModel : CouponListContract.Model {


    override fun getCouponList(
        params: HashMap<String, Any>,
        callback: ApiCallback<CouponManagerBean>
    ): Disposable {
        // Subscribing comes first. The returned Disposable is read from the callback afterwards, not from
        // the request.
        HttpHelper.subscribe(ApiClient.appApiService().getCouponList(params), callback)
        return callback.getDisposable()
    }

    override fun queryMT4AccountType(
        params: HashMap<String, String>,
        callback: ApiCallback<MT4AccountTypeBean>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().queryMT4AccountType(params), callback)
        return callback.getDisposable()
    }

    override fun activateCoupon(
        params: HashMap<String, Any>,
        callback: ApiCallback<BaseBean>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().activateCoupon(params), callback)
        return callback.getDisposable()
    }

    override fun usercouponReleaseCoupon(
        params: HashMap<String, Any>,
        callback: ApiCallback<BaseBean>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().usercouponReleaseCoupon(params), callback)
        return callback.getDisposable()
    }

    override fun usercouponUsedOrOut(
        params: HashMap<String, Any>,
        callback: ApiCallback<CouponManagerBean>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().usercouponUsedOrOut(params), callback)
        return callback.getDisposable()
    }


}
