/*
 * Turns each funds-detail request into a network call. Every method passes the caller's map to the
 * same-named endpoint on ApiClient.appApiService() and lets HttpHelper.subscribe attach the
 * caller's observer. Results and errors therefore arrive only through that observer, and nothing
 * is returned or stored here.
 */
package cn.com.torrovo.profile.activity.manageFundsDetails

import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.depositcoupon.ManageFundsDetailsBean
import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.HttpHelper

class FundsDetailsModel : FundsDetailsContract.Model {

    override fun fundMoneyInDetail(
        map: HashMap<String, Any>,
        observ: ApiObserver<ManageFundsDetailsBean>
    ) {
        HttpHelper.subscribe(ApiClient.appApiService().fundMoneyInDetail(map), observ)
    }

    override fun queryManageFundsWithdrawDetails(
        map: HashMap<String, Any>,
        observ: ApiObserver<ManageFundsDetailsBean>
    ) {
        HttpHelper.subscribe(ApiClient.appApiService().queryManageFundsWithdrawDetails(map), observ)
    }

    override fun fundCancelWithdrawalOrder(
        map: HashMap<String, Any>,
        observ: ApiObserver<DataObjStringBean>
    ) {
        HttpHelper.subscribe(ApiClient.appApiService().fundCancelWithdrawalOrder(map), observ)
    }

}
