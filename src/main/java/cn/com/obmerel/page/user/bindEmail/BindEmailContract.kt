/*
 * Declares the bind-email contract: the Model starts the two binding requests and returns each
 * request's sy1 handle, while the Presenter exposes the email binding and password login actions
 * that the activity calls.
 */
package cn.com.obmerel.page.user.bindEmail

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.sy1

interface BindEmailContract {

    interface Model : BaseModel {
        fun bindUser(
            param: HashMap<String, Any>,
            observer: BaseObserver<*>
        ): sy1

        fun bindRegisterEmailUser(
            param: HashMap<String, Any>,
            observer: BaseObserver<*>
        ): sy1
    }

    abstract class Presenter : BasePresenter() {
        abstract fun bindEmailPhone(email: String?, password: String?)

        abstract fun pwdLogin(account: String?, pwd: String?)
    }
}
