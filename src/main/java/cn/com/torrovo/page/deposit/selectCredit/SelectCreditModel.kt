/*
 * Implements the model by passing each request map unchanged to the matching call on
 * ApiClient.appApiService(). depositUserInfo returns that service Observable as is. The other four
 * requests follow one pattern: HttpHelper.subscribe attaches the callback to the service call,
 * then the callback's disposable is returned. Cancelling one of those requests therefore goes
 * through the callback object that took part in the subscription.
 */
package cn.com.torrovo.page.deposit.selectCredit

import cn.com.torrovo.data.depositcoupon.DepositUserInfoBean
import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.HttpHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.depositcoupon.DepositFundData
import cn.com.torrovo.data.depositcoupon.PayToDayPreOrderBean

class SelectCreditModel : SelectCreditContract.Model {

    override fun checkDepositInfo(
        map: HashMap<String, Any>,
        callback: ApiCallback<DataObjStringBean>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().checkDepositInfo(map), callback)
        // This is read only after HttpHelper.subscribe has run, so it returns whatever disposable
        // the callback holds at that point.
        return callback.getDisposable()
    }


    /**
     * This does not subscribe, so threading and subscription are left to the caller.
     */
    override fun depositUserInfo(map: HashMap<String, Any>): Observable<DepositUserInfoBean> {
        return ApiClient.appApiService().depositUserInfo(map)
    }

    override fun goApplyOrder(map: HashMap<String, Any>, callback: ApiCallback<DepositFundData>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().goApplyOrder(map), callback)
        return callback.getDisposable()
    }

    /**
     * This follows the same subscribe-then-return-disposable order as checkDepositInfo, but it
     * yields a PayToDayPreOrderBean, where goPayCredit yields a DataObjStringBean.
     */
    override fun goPayCredit3D(map: HashMap<String, Any>, callback: ApiCallback<PayToDayPreOrderBean>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().goPayCredit3D(map), callback)
        return callback.getDisposable()
    }

    override fun goPayCredit(map: HashMap<String, Any>, callback: ApiCallback<DataObjStringBean>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().goPayCredit(map), callback)
        return callback.getDisposable()
    }
}
