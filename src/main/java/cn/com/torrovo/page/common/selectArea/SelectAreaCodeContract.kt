/*
 * Pairs a model call, which reports a SelectCountryNumberBean to an observer and returns a
 * Disposable, with a presenter whose parameterless getAreaCode feeds the view.
 */
package cn.com.torrovo.page.common.selectArea

import cn.com.torrovo.data.account.SelectCountryNumberBean
import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface SelectAreaCodeContract {
    interface Model : BaseModel {
        fun getAreaCode(observer: ApiObserver<SelectCountryNumberBean>): Disposable
    }

    abstract class Presenter : BasePresenter<Any?, Any?>() {
        abstract fun getAreaCode()
    }

}
