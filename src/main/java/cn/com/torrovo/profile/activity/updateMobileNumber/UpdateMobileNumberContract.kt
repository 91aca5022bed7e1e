/*
 * Declares the operations of the update-mobile screen. The presenter sends the SMS request and
 * fetches the restriction message, while the model exposes the matching network calls, each taking
 * a parameter map or none plus a BaseObserver that receives the result.
 */
package cn.com.torrovo.profile.activity.updateMobileNumber

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import java.util.HashMap

class UpdateMobileNumberContract {

    abstract class Presenter : BasePresenter<Any?, Any?>() {
        abstract fun getBindingTelSMS(
            userTel : String,
            userPassword: String,
            type: String,
            validateCode : String,
        )

        abstract fun getWithdrawRestrictionMsg(type: Int)
    }

    interface Model : BaseModel {

        fun getBindingTelSMS(params: HashMap<String, Any>, listener: BaseObserver<*>)

        fun getWithdrawRestrictionMsg(paramMap: HashMap<String, Any>, listener: BaseObserver<*>)

        fun getAreaCode(listener: BaseObserver<*>)
    }

}
