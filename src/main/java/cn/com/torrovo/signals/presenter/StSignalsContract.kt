/*
 * Mirrors SignalsContract for StSignalsView: the Model exposes selectVideoCount returning a
 * Disposable, and the Presenter, built on BasePresenter with that Model, must implement jumpType
 * and selectVideoCount.
 */
package cn.com.torrovo.signals.presenter

import cn.com.torrovo.data.DataObjStringBean
import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.StSignalsView

interface StSignalsContract {

    interface Model : BaseModel {
        fun selectVideoCount(mObserver: ApiObserver<DataObjStringBean>): Disposable
    }

    abstract class Presenter : BasePresenter<Model, StSignalsView>() {
        abstract fun jumpType()
        abstract fun selectVideoCount()
    }
}
