/*
 * Declares the pairing this screen relies on: the presenter builds a code request from phone
 * fields, a type and an optional captcha token, and the model sends that map with an observer.
 */
package cn.com.obmerel.profile.activity.addOrForgotSecurityPWD

import java.util.HashMap

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter

interface AddOrForgotSecurityPWDContract {
    interface Model : BaseModel {
        fun getBindingTelSMS(
            bindingTelSMSRequest: HashMap<String, Any>, responseDataBeanBaseObserver: BaseObserver
        )
    }

    abstract class Presenter : BasePresenter() {
        /**
         * The Activity passes the area code as code.
         */
        abstract fun getBindingTelSMS(
            userTel: String?,
            phoneCountryCode: String?,
            code: String?,
            type: String?,
            recaptcha: String?
        )
    }
}
