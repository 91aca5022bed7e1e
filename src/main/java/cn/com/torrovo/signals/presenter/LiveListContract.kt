/*
 * Declares the live list's data layer and presenter. The three Model requests take an ApiObserver
 * and return a Disposable, and LiveListModel implements them. The Presenter is typed over Any? for
 * both model and view, so implementations cast mModel and mView themselves, as LiveListPresenter
 * does.
 */
package cn.com.torrovo.signals.presenter

import io.reactivex.disposables.Disposable

import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter

interface LiveListContract {

    interface Model : BaseModel {

        fun getHistoryAwsLiveStreamListPage(
            pageNum: Int,
            pageSize: Int,
            observer: ApiObserver<*>
        ): Disposable
        fun getLiveStreamList(observer: ApiObserver<*>): Disposable

        fun awsWatchUserSignOutLiveStream(
            userId: String,
            channelId: Long,
            observer: ApiObserver<*>
        ): Disposable
    }

    abstract class Presenter : BasePresenter<Any?, Any?>() {

        abstract fun refreshLiveList(isRefresh: Boolean)
        abstract fun loadMoreLiveList()

        abstract fun getHistoryAwsLiveStreamListPage(pageNum: Int)
        abstract fun getLiveStreamList()
        abstract fun exitLive(userId: String, channelId: Long)
    }

}
