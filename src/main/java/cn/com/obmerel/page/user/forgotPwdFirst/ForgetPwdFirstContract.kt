/*
 * Defines the first forgot-password step: a Model that fires code requests from a parameter map
 * and returns their Disposable, and a Presenter that requests codes and tracks the selected area
 * code.
 */
package cn.com.obmerel.page.user.forgotPwdFirst

import cn.com.obmerel.data.account.SelectCountryNumberObjDetail
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface ForgetPwdFirstContract {
    interface Model : BaseModel {
        fun getVerificationCode(map: HashMap<String, Any?>, baseObserver: BaseObserver<*>): Disposable

        fun getVerificationCodeEmail(map: HashMap<String, String>, baseObserver: BaseObserver<*>): Disposable
    }

    abstract class Presenter : BasePresenter() {
        /**
         * An empty validateCode means no captcha answer is sent with the request.
         */
        abstract fun getVerificationCode(phone: String?, validateCode: String) // 获取验证码

        abstract fun initCode()

        abstract fun setSelectAreaData(areaCodeData: SelectCountryNumberObjDetail)
    }


}
