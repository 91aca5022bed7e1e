/*
 * Each method forwards one ApiClient service call, with its parameters unchanged, to
 * HttpHelper.subscribe together with the caller's observer, so results reach the presenter through
 * that observer.
 */
package cn.com.torrovo.profile.activity.updateMobileNumber

import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.HttpHelper
import java.util.HashMap

class UpdateMobileNumberModel: UpdateMobileNumberContract.Model {

    override fun getBindingTelSMS(params: HashMap<String, Any>, listener: BaseObserver<*>) {
        HttpHelper.subscribe(ApiClient.appApiService().sendBindingTelSms(params), listener)
    }

    override fun getWithdrawRestrictionMsg(paramMap: HashMap<String, Any>, listener: BaseObserver<*>) {
        HttpHelper.subscribe(ApiClient.appApiService().getWithdrawRestrictionMsg(paramMap), listener)
    }

    override fun getAreaCode(listener: BaseObserver<*>) {
        HttpHelper.subscribe(ApiClient.appApiService().fetchCountryNumberList(), listener)
    }



}
