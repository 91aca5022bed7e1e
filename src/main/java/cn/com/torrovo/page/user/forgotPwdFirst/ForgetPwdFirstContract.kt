/*
 * Declares the contract for the first step of password recovery. The presenter takes a raw email
 * address or phone number, an optional captcha token and the selected country area. The model only
 * sends an already built request body, reports through a BaseObserver and returns its Disposable.
 */
package cn.com.torrovo.page.user.forgotPwdFirst

import cn.com.torrovo.data.account.ForgetPwdVerificationBean
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import okhttp3.RequestBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.ForgetPwdFirstView

interface ForgetPwdFirstContract {
    abstract class Presenter: BasePresenter<Model, ForgetPwdFirstView>() {
        abstract fun getEmailVerificationCodeApi(email: String?, validateCode: String)
        abstract fun getMobileVerificationCodeApi(mobile: String?, validateCode: String)
        abstract fun initCode()
        abstract fun setSelectAreaData(areaCodeData: SelectCountryNumberObjDetail)
    }

    interface Model : BaseModel {
        fun getEmailVerificationCodeApi(body: RequestBody, baseObserver: BaseObserver<ForgetPwdVerificationBean>): Disposable
        fun getMobileVerificationCodeApi(body: RequestBody, baseObserver: BaseObserver<ForgetPwdVerificationBean>): Disposable
    }
}
