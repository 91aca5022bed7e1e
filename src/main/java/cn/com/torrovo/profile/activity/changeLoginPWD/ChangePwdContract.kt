/*
 * Declares what the change-password screen needs from its model and presenter. Each Model call
 * takes an ApiObserver and returns the Disposable of that request; every call but getAreaCode also
 * takes a request map. The Presenter declares only the two requests.
 */
package cn.com.torrovo.profile.activity.changeLoginPWD

import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface ChangePwdContract {

    interface Model : BaseModel {
        fun getWithdrawRestrictionMsg(maps: HashMap<String, Any?>, observer: ApiObserver<*>): Disposable

        fun goEditPwd(maps: HashMap<String, Any?>, observer: ApiObserver<*>): Disposable

        fun getVerificationCode(maps: HashMap<String, Any?>, observer: ApiObserver<*>): Disposable

        fun checkVerificationCode(maps: HashMap<String, Any?>, observer: ApiObserver<*>): Disposable

        fun getAreaCode(observer: ApiObserver<*>): Disposable

        fun getMobile(maps: HashMap<String, Any?>, observer: ApiObserver<*>): Disposable

    }

    /**
     * The Any? type arguments leave the view and model untyped, so implementations cast mView and
     * mModel before each use.
     */
    abstract class Presenter : BasePresenter<Any?, Any?>() {
        abstract fun getWithdrawRestrictionMsg(type: Int)

        abstract fun getVerificationCode(validateCode: String?)

    }
}
