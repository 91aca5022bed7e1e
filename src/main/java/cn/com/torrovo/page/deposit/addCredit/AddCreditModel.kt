/*
 * Implements the add-credit Model by mapping each of its four requests to the matching call on
 * ApiClient.appApiService(). The Observable comes back untouched, so the presenter chooses the
 * schedulers, subscribes and manages disposal.
 */
package cn.com.torrovo.page.deposit.addCredit

import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.depositcoupon.DepositFundData
import cn.com.torrovo.data.depositcoupon.PayToDayPreOrderBean

import unnamed.ApiClient
import io.reactivex.Observable

/**
 * Thin pass-through to ApiClient. Each call forwards the presenter's map unchanged, so the caller
 * decides all key names and value formats.
 */
class AddCreditModel : AddCreditContract.Model{
    override fun goApplyOrder(builderMap: HashMap<String, Any?>): Observable<DepositFundData> {
        return ApiClient.appApiService().addCreditApplyOrder(builderMap)
    }

    override fun goPayCredit(builderMap: HashMap<String, Any?>): Observable<DataObjStringBean> {
        return ApiClient.appApiService().addCreditPayCardOrder(builderMap)
    }

    /**
     * Takes the same map layout as goPayCredit but yields PayToDayPreOrderBean, whose payload the
     * presenter reads for content and dataType instead of a plain string.
     */
    override fun goPayCredit3D(builderMap: HashMap<String, Any?>): Observable<PayToDayPreOrderBean> {
        return ApiClient.appApiService().addCreditPayCardOrder3D(builderMap)
    }

    /**
     * First request in the presenter's chain: its string result decides whether the image-upload
     * screen takes over before any order exists.
     */
    override fun checkDepositInfo(builderMap: HashMap<String, Any?>): Observable<DataObjStringBean> {
        return ApiClient.appApiService().checkDepositInfo(builderMap)
    }
}
