/*
 * Defines the analyses list contract: the model requests with a parameter map and reports through
 * an observer, and the presenter offers refresh, load-more and the fetch both share.
 */
package cn.com.obmerel.signals.presenter

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface AnalysesContract {
    interface Model : BaseModel{
        fun analysesList(parameterMap: HashMap<String, Any>, observer: BaseObserver): Disposable
    }

    abstract class  Presenter : BasePresenter() {
        abstract fun refreshAnalysesList()
        abstract fun loadMoreAnalysesList()
        abstract fun analysesList(isRefresh: Boolean)
    }
}
