/*
 * Declares the signals screen contract: a Model whose selectVideoCount takes an observer and
 * returns its Disposable, and a Presenter bound to that Model and SignalsView with two abstract
 * requests.
 */
package cn.com.torrovo.signals.presenter

import cn.com.torrovo.data.DataObjStringBean
import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.SignalsView

interface SignalsContract {

    interface Model : BaseModel {
        fun selectVideoCount(mObserver: ApiObserver<DataObjStringBean>): Disposable
    }

    abstract class Presenter : BasePresenter<Model, SignalsView>() {
        abstract fun jumpType()
        abstract fun selectVideoCount()
    }
}
