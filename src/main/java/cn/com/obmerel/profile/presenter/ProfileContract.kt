/*
 * Defines the profile screen's model–presenter contract. The model takes prepared parameters or a
 * token plus an observer and starts a request. The presenter exposes parameterless or flag-driven
 * actions and builds those parameters itself.
 */
package cn.com.obmerel.profile.presenter

import java.util.HashMap

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface ProfileContract {
    interface Model : BaseModel {
        fun accountHomeBase(parameter: HashMap<String, Any>, observer: BaseObserver): Disposable
        fun accountHomeOther(parameter: HashMap<String, Any>, observer: BaseObserver): Disposable
        fun twoFactorStatus(token: String, observer: BaseObserver): Disposable
        fun queryUserIsProclient(parameter: HashMap<String, Any>, observer: BaseObserver)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * isLoadDialog decides whether a loading dialog is shown before the requests start.
         */
        abstract fun queryMyHome(isLoadDialog: Boolean)
        abstract fun accountHomeBase(isLoadDialog: Boolean)
        abstract fun accountHomeOther()
        abstract fun checkSecurityStatus()
        abstract fun queryUserIsProclient()
        abstract fun eventsAddClicksCount(eventId: String)
    }
}
