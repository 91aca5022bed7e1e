/*
 * Implements the model by handing each API service call to RxHelper.subscribe with the caller's
 * observer, so replies and errors reach the presenter through that observer; each map goes
 * straight to the service and the model keeps no state.
 */
package cn.com.obmerel.profile.activity.updateMobileNumber

import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper

class UpdateMobileNumberModel : UpdateMobileNumberContract.Model {
    override fun getAreaCode(baseObserver: BaseObserver) {
        // The area-code request is the only call that takes no parameter map.
        RxHelper.subscribe(ApiClient.appApiService().areaCode, baseObserver)
    }

    override fun getWithdrawRestrictionMsg(map: HashMap<String, Any>, baseObserver: BaseObserver) {
        RxHelper.subscribe(ApiClient.appApiService().getWithdrawRestrictionMsg(map), baseObserver)
    }

    override fun getBindingTelSMS(map: HashMap<String, Any>, baseObserver: BaseObserver) {
        RxHelper.subscribe(ApiClient.appApiService().getBindingTelSMS(map), baseObserver)
    }

    override fun updateTel(map: HashMap<String, Any>, baseObserver: BaseObserver) {
        RxHelper.subscribe(ApiClient.appApiService().updateTel(map), baseObserver)
    }
}
