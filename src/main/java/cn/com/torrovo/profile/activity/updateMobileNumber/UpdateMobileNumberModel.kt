package cn.com.torrovo.profile.activity.updateMobileNumber

import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.HttpUtil
import java.util.HashMap

/**
 * Each call only subscribes the listener; results, and the disposable for cleanup, come back
 * through BaseObserver.
 */
class UpdateMobileNumberModel: UpdateMobileNumberContract.Model {

    override fun getBindingTelSMS(params: HashMap<String, Any>, listener: BaseObserver) {
        HttpUtil.subscribe(ApiClient.getService().getBindingTelSMS(params), listener)
    }

    override fun getWithdrawRestrictionMsg(paramMap: HashMap<String, Any>, listener: BaseObserver) {
        HttpUtil.subscribe(ApiClient.getService().getWithdrawRestrictionMsg(paramMap), listener)
    }

    override fun getAreaCode(listener: BaseObserver) {
        HttpUtil.subscribe(ApiClient.getService().getAreaCode(), listener)
    }



}
