package cn.com.torrovo.page.deposit.selectCredit

import cn.com.torrovo.data.depositcoupon.DepositUserInfoBean
import unnamed.ApiCallback
import unnamed.ApiManager
import unnamed.RequestHelper
import unnamed.ApiObservable
import unnamed.Disposable
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.depositcoupon.DepositFundData
import cn.com.torrovo.data.depositcoupon.PayToDayPreOrderBean

class SelectCreditModel : SelectCreditContract.Model {

    override fun checkDepositInfo(
        map: HashMap<String, Any>,
        callback: ApiCallback<DataObjStringBean>
    ): Disposable {
        // Subscribes at once, so the request is sent during this call; the value returned is the
        // callback's own, not one created here.
        RequestHelper.subscribe(ApiManager.service().checkDepositInfo(map), callback)
        return callback.getDisposable()
    }


    /**
     * Nothing is sent here; the request runs only when the caller subscribes to the returned
     * value.
     */
    override fun depositUserInfo(map: HashMap<String, Any>): ApiObservable<DepositUserInfoBean> {
        return ApiManager.service().depositUserInfo(map)
    }

    override fun goApplyOrder(map: HashMap<String, Any>, callback: ApiCallback<DepositFundData>): Disposable {
        RequestHelper.subscribe(ApiManager.service().goApplyOrder(map), callback)
        return callback.getDisposable()
    }

    override fun goPayCredit3D(map: HashMap<String, Any>, callback: ApiCallback<PayToDayPreOrderBean>): Disposable {
        RequestHelper.subscribe(ApiManager.service().goPayCredit3D(map), callback)
        return callback.getDisposable()
    }

    override fun goPayCredit(map: HashMap<String, Any>, callback: ApiCallback<DataObjStringBean>): Disposable {
        RequestHelper.subscribe(ApiManager.service().goPayCredit(map), callback)
        return callback.getDisposable()
    }
}
