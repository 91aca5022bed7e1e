/*
 * Declares the contract between the bind-email screen, presenter and model. The model exposes two
 * network calls that each take a parameter map and an observer and return that observer's
 * Disposable. The presenter is abstract over password login and email binding, and it drives an
 * EmailBindView.
 */
package cn.com.torrovo.page.user.bindEmail

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.EmailBindView

interface BindEmailContract {

    interface Model : BaseModel {
        fun bindRegisterEmailUserApi(prmMap: HashMap<String,Any>, baseObserver: BaseObserver<*>): Disposable
        fun bindUserApi(prmMap: HashMap<String,Any>, baseObserver: BaseObserver<*>): Disposable
    }

    abstract class Presenter : BasePresenter<Model, EmailBindView>() {

        abstract fun pwdLoginApi(userEmail: String?, pwdStr: String?)

        /**
         * BindEmailActivityMain passes the entered email as userTel.
         */
        abstract fun bindEmailPhoneApi(userTel: String?, pwdStr: String?)
    }
}
