package cn.com.torrovo.page.user.register

import io.reactivex.disposables.Disposable

import okhttp3.RequestBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.RegisterView

/**
 * Register contract. Each model call takes a request body and an observer, and returns a Disposable. The
 * presenter only has to provide the code request.
 */
interface RegistestContract {
    interface Model : BaseModel {
        fun checkEmail(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable
        fun bindMT4Login(body: RequestBody, baseObserver: BaseObserver<*>): Disposable
        fun getCodeApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable
        fun checkSmsCodeApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable
        fun registerAcountApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable
        fun thirdpartyRegisterApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable


    }

    abstract class Presenter : BasePresenter<Model, RegisterView>() {

        abstract fun getCodeApi(validateCode: String, smsSendType: String)
    }

}
