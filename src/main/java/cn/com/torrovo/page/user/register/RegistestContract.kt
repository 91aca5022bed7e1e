package cn.com.torrovo.page.user.register

import okhttp3.RequestBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.Ks0

/**
 * Register contract. Each model call takes a request body and an observer, and returns a Ks0. The
 * presenter only has to provide the code request.
 */
interface RegistestContract {
    interface Model : BaseModel {
        fun checkEmail(body: RequestBody?, baseObserver: BaseObserver): Ks0
        fun bindMT4Login(body: RequestBody, baseObserver: BaseObserver): Ks0
        fun getCodeApi(body: RequestBody?, baseObserver: BaseObserver): Ks0
        fun checkSmsCodeApi(body: RequestBody?, baseObserver: BaseObserver): Ks0
        fun registerAcountApi(body: RequestBody?, baseObserver: BaseObserver): Ks0
        fun thirdpartyRegisterApi(body: RequestBody?, baseObserver: BaseObserver): Ks0


    }

    abstract class Presenter : BasePresenter() {

        abstract fun getCodeApi(validateCode: String, smsSendType: String)
    }

}
