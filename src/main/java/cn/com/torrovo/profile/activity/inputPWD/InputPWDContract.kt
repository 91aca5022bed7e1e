/*
 * Declares the password-confirmation withdrawal contract. The model posts a prepared parameter map
 * with an observer. The presenter, typed on the Model and InputPWDView, takes the session values,
 * the withdrawal bean, the fund password and the withdrawal type passed as state.
 */
package cn.com.torrovo.profile.activity.inputPWD

import java.util.HashMap

import cn.com.torrovo.page.WithdrawalBundleBean

import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.InputPWDView

/**
 * 输入密码以确认
 */
interface InputPWDContract {

    interface Model : BaseModel {
        fun withdrawal(params: HashMap<String, Any>, callback: ApiObserver<*>)
    }

    abstract class Presenter : BasePresenter<Model, InputPWDView>() {
        abstract fun withdrawal(
            userToken: String?,
            accountId: String?,
            currency: String?,
            data: WithdrawalBundleBean,
            fundSafePwd: String?,
            state: Int,
        )
    }
}
