/*
 * Sends the prepared request map to the binding-phone SMS endpoint and passes the response to the
 * given observer.
 */
package cn.com.torrovo.profile.activity.addOrForgotSecurityPWD

import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.HttpHelper

/**
 * 忘记密码
 */
class AddOrForgotSecurityPWDModel : AddOrForgotSecurityPWDContract.Model{
    override fun getBindingTelSMS(map: HashMap<String, Any>, observer: ApiObserver<*>) {
        HttpHelper.subscribe(ApiClient.appApiService().sendBindingTelSms(map),observer)
    }


}
