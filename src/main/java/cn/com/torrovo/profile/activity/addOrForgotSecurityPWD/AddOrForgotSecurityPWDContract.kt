/*
 * Defines how the layers connect. The presenter receives raw phone fields and an optional captcha
 * token, and the model sends an already prepared request map and reports to an observer.
 */
package cn.com.torrovo.profile.activity.addOrForgotSecurityPWD

import unnamed.AddOrForgotSecurityPWDView
import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter

interface AddOrForgotSecurityPWDContract {
    // Model
    interface Model : BaseModel {
        fun getBindingTelSMS(map: HashMap<String, Any>, observer: ApiObserver<*>)
    }

    // Presenter
    abstract class Presenter : BasePresenter<AddOrForgotSecurityPWDContract.Model, AddOrForgotSecurityPWDView>() {
        abstract fun getBindingTelSMS(userTel: String?, phoneCountryCode: String?, code: String?, type: String?, validateCode: String?)
    }


}
