package cn.com.torrovo.page.coupon.couponUse

import unnamed.ApiCallback
import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper

/**
 * Every method hands the service observable and the callback to HttpHelper.subscribe and
 * returns the callback's own Disposable, so the caller cancels the request through the object it
 * passed in.
 */
class CouponUseModel : CouponUseContract.Model{
    override fun getAccountList(paramMap: HashMap<String, String>, apiCallback: ApiCallback<Any>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().getTransferAccountList(paramMap),
            apiCallback
        )
        return apiCallback.getDisposable()
    }

    override fun currencyTransform(
        paramMap: HashMap<String, Any>,
        apiCallback: ApiCallback<Any>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService()
            .currencyTransform(paramMap), apiCallback
        )
        return apiCallback.getDisposable()
    }

    override fun couponWithdraw(paramMap: HashMap<String, Any>, apiCallback: ApiCallback<Any>):Disposable {
        HttpHelper.subscribe(ApiClient.appApiService()
            .couponWithdraw(paramMap), apiCallback
        )
        return apiCallback.getDisposable()
    }
}
