package cn.com.torrovo.signals.presenter

import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.hc3

interface LiveListContract {

    interface Model : BaseModel {

        fun getHistoryAwsLiveStreamListPage(
            pageNum: Int,
            pageSize: Int,
            observer: ApiObserver
        ): hc3
        fun getLiveStreamList(observer: ApiObserver): hc3

        fun awsWatchUserSignOutLiveStream(
            userId: String,
            channelId: Long,
            observer: ApiObserver
        ): hc3
    }

    abstract class Presenter : BasePresenter() {

        /**
         * In LiveListPresenter, isRefresh only decides whether the loading dialog shows. The list
         * always restarts from page 1.
         */
        abstract fun refreshLiveList(isRefresh: Boolean)
        abstract fun loadMoreLiveList()

        /**
         * Page numbers count from 1.
         */
        abstract fun getHistoryAwsLiveStreamListPage(pageNum: Int)
        abstract fun getLiveStreamList()
        abstract fun exitLive(userId: String, channelId: Long)
    }

}
