/*
 * Declares the pieces behind the change-mobile-number screen: a Model of four network calls, each
 * reporting through a BaseObserver and most taking request parameters as a map, and a Presenter
 * bound to that Model and UpdateMobileNumberView that exposes the two operations the screen
 * triggers.
 */
package cn.com.obmerel.profile.activity.updateMobileNumber

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.UpdateMobileNumberView

interface UpdateMobileNumberContract {
    interface Model : BaseModel {
        fun getAreaCode(baseObserver: BaseObserver)
        fun getWithdrawRestrictionMsg(map: HashMap<String, Any>, baseObserver: BaseObserver)
        fun getBindingTelSMS(map: HashMap<String, Any>, baseObserver: BaseObserver)
        fun updateTel(map: HashMap<String, Any>, baseObserver: BaseObserver)
    }

    abstract class Presenter : BasePresenter<Model?, UpdateMobileNumberView?>() {
        abstract fun getBindingTelSMS(
            userTel: String,
            userPassword: String,
            type: String,
            validateCode: String
        )

        abstract fun getWithdrawRestrictionMsg(type: Int)
    }
}
