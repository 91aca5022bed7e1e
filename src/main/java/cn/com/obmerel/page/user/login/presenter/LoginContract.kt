/*
 * Pairs the login presenter with its model. The presenter's image query takes no arguments, while
 * the model receives the built map and an observer and hands back a disposable.
 */
package cn.com.obmerel.page.user.login.presenter

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface LoginContract {
    abstract class Presenter : BasePresenter() {
        abstract fun mainEventImgQuery()
    }

    interface Model : BaseModel {
        fun mainEventImgQuery(map: HashMap<String, Any>, observer: BaseObserver): Disposable
    }
}
