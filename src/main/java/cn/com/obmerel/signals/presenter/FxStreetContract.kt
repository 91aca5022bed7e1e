/*
 * Declares the FX street contract: the model fetches a history page by time, page number and size,
 * or the latest items, each returning a Disposable, and the presenter adds refresh and load-more
 * on top.
 */
package cn.com.obmerel.signals.presenter

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface FxStreetContract {
    interface Model : BaseModel{
        fun queryFxStreetHistoryList(
            time: String,
            page: Int,
            pageSize: Int,
            observer: BaseObserver
        ): Disposable

        fun queryFxStreetLatestList(observer: BaseObserver): Disposable

    }

    abstract class  Presenter : BasePresenter() {
        abstract fun queryFxStreetHistoryList(page: Int)
        abstract fun queryFxStreetLatestList()
        abstract fun refreshStreetList()
        abstract fun loadMoreStreetList()
    }
}
