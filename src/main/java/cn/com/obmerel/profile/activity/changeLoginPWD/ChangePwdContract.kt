/*
 * Ties the change-password view, presenter and model together. Each model method sends one server
 * request: it takes a parameter map (getAreaCode takes none) and a BaseObserver, and returns the
 * Disposable. The presenter declares the two requests that this screen starts.
 */
package cn.com.obmerel.profile.activity.changeLoginPWD

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.ChangePwdContractView
import io.reactivex.disposables.Disposable

interface ChangePwdContract {

    interface Model : BaseModel {

        fun getMobile(map: HashMap<String, Any>, observer: BaseObserver): Disposable

        fun getVerificationCode(map: HashMap<String, Any>, observer: BaseObserver): Disposable

        fun getAreaCode(observer: BaseObserver): Disposable

        fun getWithdrawRestrictionMsg(map: HashMap<String, Any>, observer: BaseObserver): Disposable

        /**
         * Unlike the other maps here, this one holds only String values.
         */
        fun goEditPwd(map: HashMap<String, String>, observer: BaseObserver): Disposable

        fun checkVerificationCode(map: HashMap<String, Any>, observer: BaseObserver): Disposable
    }

    abstract class Presenter : BasePresenter<ChangePwdContractView, Model>() {

        abstract fun getVerificationCode(recaptcha: String?)

        abstract fun getWithdrawRestrictionMsg(type : Int)
    }
}
