/*
 * Sends the code request map to the app API service and subscribes the given observer through
 * RxHelper.
 */
package cn.com.obmerel.profile.activity.addOrForgotSecurityPWD

import java.util.HashMap

import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper

class AddOrForgotSecurityPWDModel : AddOrForgotSecurityPWDContract.Model {
    override fun getBindingTelSMS(
        bindingTelSMSRequest: HashMap<String, Any>,
        observer: BaseObserver
    ) {
        RxHelper.subscribe(
            ApiClient.appApiService().getBindingTelSMS(bindingTelSMSRequest), observer
        )
    }
}
