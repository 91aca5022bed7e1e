package cn.com.torrovo.page.coupon.couponUse

import unnamed.ApiCallback
import unnamed.ApiManager
import unnamed.Disposable
import unnamed.RequestHelper

/**
 * Every method hands the service observable and the callback to RequestHelper.subscribe and
 * returns the callback's own Disposable, so the caller cancels the request through the object it
 * passed in.
 */
class CouponUseModel : CouponUseContract.Model{
    override fun getAccountList(paramMap: HashMap<String, String>, apiCallback: ApiCallback): Disposable {
        RequestHelper.subscribe(ApiManager.getService().getTransferAccountList(paramMap),
            apiCallback
        )
        return apiCallback.getDisposable()
    }

    override fun currencyTransform(
        paramMap: HashMap<String, Any>,
        apiCallback: ApiCallback
    ): Disposable {
        RequestHelper.subscribe(ApiManager.getService()
            .currencyTransform(paramMap), apiCallback
        )
        return apiCallback.getDisposable()
    }

    override fun couponWithdraw(paramMap: HashMap<String, Any>, apiCallback: ApiCallback):Disposable {
        RequestHelper.subscribe(ApiManager.getService()
            .couponWithdraw(paramMap), apiCallback
        )
        return apiCallback.getDisposable()
    }
}
