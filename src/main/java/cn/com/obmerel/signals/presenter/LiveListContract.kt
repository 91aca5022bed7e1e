/*
 * Declares the live list contract: the model fetches a history page or the current streams, or
 * signs a viewer out of a stream, and the presenter adds refresh, with an optional dialog, and
 * load-more.
 */
package cn.com.obmerel.signals.presenter

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface LiveListContract {
    interface Model : BaseModel{
        fun getHistoryAwsLiveStreamListPage(page: Int, pageSize: Int, observer: BaseObserver): Disposable
        fun getLiveStreamList(observer: BaseObserver): Disposable
        fun awsWatchUserSignOutLiveStream(liveId: String, userId: Long, observer: BaseObserver): Disposable
    }

    abstract class  Presenter : BasePresenter() {
        abstract fun loadMoreLiveList()
        /**
         * Takes only the page number, so the page size is chosen by the implementation.
         */
        abstract fun getHistoryAwsLiveStreamListPage(page: Int)
        abstract fun getLiveStreamList()
        abstract fun exitLive(liveId: String, userId: Long)
        abstract fun refreshLiveList(needDialog: Boolean)
    }
}
