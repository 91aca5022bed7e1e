/*
 * Declares the contract for the second forgot-password step: an abstract presenter bound to
 * ForgetPwdSecondView and Model, and a Model whose calls take a request map and a BaseObserver and
 * return a Disposable. The presenter builds the maps from user input, the model sends them, and
 * replies come back through the observer.
 */
package cn.com.obmerel.page.user.forgotPwdSecond

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.ForgetPwdSecondView
import unnamed.SendCodeUtil

interface ForgetPwdSecondContract {
    abstract class Presenter : BasePresenter<ForgetPwdSecondView, Model>() {
        abstract fun getWithdrawRestrictionMsg(type: Int)
        abstract fun goEditPwd(newPwd: String?, confirmPwd: String?, verificationCode: String?)
        abstract fun getVerificationCode(validateCode: String)
        /**
         * The countdown methods wrap SendCodeUtil, and this one supplies the callback that the
         * countdown reports to.
         */
        abstract fun initSendCodeUtil(listener: SendCodeUtil.SendCodeCallback)
        abstract fun startSendCodeUtil()
        abstract fun stopSendCodeUtil()
        abstract fun validateEmailForgetPwdCode(validateCode: String)
        abstract fun validateSmsForgetPwdCode(validateCode: String)
    }

    interface Model : BaseModel {
        fun getWithdrawRestrictionMsg(map: HashMap<String, Any>, observer: BaseObserver): Disposable
        /**
         * Only goEditPwd takes a String-valued map; the other calls accept Any values, such as the
         * Int type.
         */
        fun goEditPwd(map: HashMap<String, String>, observer: BaseObserver): Disposable
        fun getVerificationCode(map: HashMap<String, Any>, observer: BaseObserver): Disposable
        fun getMobile(map: HashMap<String, Any>, observer: BaseObserver): Disposable
        fun validateEmailForgetPwdCode(map: HashMap<String, Any>, observer: BaseObserver): Disposable
        fun smsValidateSmsForgetPwdCode(map: HashMap<String, Any>, observer: BaseObserver): Disposable
    }
}
