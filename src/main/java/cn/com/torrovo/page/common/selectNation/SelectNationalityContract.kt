/*
 * Pairs the nationality model's request, which hands back a Disposable, with the presenter's load
 * call, which takes no arguments.
 */
package cn.com.torrovo.page.common.selectNation

import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface SelectNationalityContract {
    interface Model : BaseModel {
        fun getNationalityData(observer: ApiObserver<*>): Disposable
    }

    abstract class Presenter : BasePresenter<Any?, Any?>() {
        abstract fun getNationalityData()
    }
}
