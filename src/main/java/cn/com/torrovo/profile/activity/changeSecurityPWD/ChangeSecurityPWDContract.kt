/*
 * Declares the change-fund-password contract. The model sends an already-prepared parameter map
 * with an observer, while the presenter receives the raw field values. Because the presenter's
 * type arguments are Any?, implementations must cast mModel and mView.
 */
package cn.com.torrovo.profile.activity.changeSecurityPWD

import java.util.HashMap

import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter

/**
 * 修改资金密码
 */
interface ChangeSecurityPWDContract {

    interface Model : BaseModel {
        fun updateFundPWD(params: HashMap<String, Any>, callback: ApiObserver<*>)
    }

    abstract class Presenter : BasePresenter<Any?, Any?>() {
        abstract fun updateFundPWD(
            userToken: String?,
            optType: String?,
            oldFundPwd: String?,
            fundPwd: String?,
            confirmPwd: String?
        )
    }
}
