package cn.com.torrovo.page.user.bindEmail

import cn.com.torrovo.data.account.LoginBean
import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.Subscription

interface BindEmailContract {

    interface Model : BaseModel {
        fun bindRegisterEmailUserApi(prmMap: HashMap<String,Any>, baseObserver: ApiObserver<LoginBean?>): Subscription
        fun bindUserApi(prmMap: HashMap<String,Any>, baseObserver: ApiObserver<LoginBean?>): Subscription
    }

    abstract class Presenter : BasePresenter<Any?, Any?>() {

        abstract fun pwdLoginApi(userEmail: String?, pwdStr: String?)

        abstract fun bindEmailPhoneApi(userTel: String?, pwdStr: String?)
    }
}
