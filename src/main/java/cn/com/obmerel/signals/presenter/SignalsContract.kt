/*
 * Defines the model call for the live video count and the two presenter actions built on it.
 */
package cn.com.obmerel.signals.presenter

import cn.com.obmerel.data.DataObjStringBean
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface SignalsContract {
    interface Model : BaseModel {
        /**
         * Returns the subscription so the presenter can track it.
         */
        fun selectVideoCount(observer: BaseObserver<DataObjStringBean>): Disposable
    }

    abstract class Presenter : BasePresenter() {
        abstract fun jumpType()
        abstract fun selectVideoCount()
    }
}
