/*
 * Forwards the prepared parameter map to the updateFundPwd API call and subscribes the given
 * observer through HttpHelper, so results and errors reach the caller's callback.
 */
package cn.com.torrovo.profile.activity.changeSecurityPWD

import java.util.HashMap

import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.HttpHelper

/**
 * 修改资金密码
 */
class ChangeSecurityPWDModel : ChangeSecurityPWDContract.Model {
    override fun updateFundPWD(params: HashMap<String, Any>, callback: ApiObserver<*>) {
        HttpHelper.subscribe(ApiClient.appApiService().updateFundPwd(params), callback)
    }
}
