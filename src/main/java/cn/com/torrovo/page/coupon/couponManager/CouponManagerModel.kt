/*
 * Sends the four coupon requests of the contract through the app API service, handing each
 * parameter map to the service unchanged and leaving all result handling to the caller's
 * ApiCallback.
 */
package cn.com.torrovo.page.coupon.couponManager

import java.util.HashMap

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.depositcoupon.CouponExchangeBean
import cn.com.torrovo.data.depositcoupon.CouponOutDateBean

import unnamed.ApiCallback
import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper

/**
 * Every method follows one pattern: pass the ApiClient request and the callback to HttpHelper,
 * then return the callback's disposable.
 */
class CouponManagerModel : CouponManagerContract.Model {

    /**
     * The reply is typed as CouponOutDateBean, which the presenter reads to build its dialog text.
     */
    override fun checkCouponOutDate(
        map: HashMap<String, Any>,
        apiCallback: ApiCallback<CouponOutDateBean>
    ): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().checkCouponOutDate(map),
            apiCallback
        )
        // Read only after HttpHelper.subscribe has started the request, so the caller gets back a
        // Disposable for this request and can cancel it.
        return apiCallback.getDisposable()
    }

    override fun confirmCouponOutDate(
        map: HashMap<String, Any>,
        apiCallback: ApiCallback<BaseBean>
    ): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().confirmCouponOutDate(map),
            apiCallback
        )
        return apiCallback.getDisposable()
    }

    override fun couponExchange(map: HashMap<String, Any>, apiCallback: ApiCallback<CouponExchangeBean>): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().couponExchange(map),
            apiCallback
        )
        return apiCallback.getDisposable()
    }

    override fun usercouponReleaseCoupon(
        map: HashMap<String, Any>,
        apiCallback: ApiCallback<BaseBean>
    ): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().usercouponReleaseCoupon(map),
            apiCallback
        )
        return apiCallback.getDisposable()
    }
}
