/*
 * Declares the live-stream contract: each model call sends one request, reports through its
 * observer and returns a Disposable for the caller to track. The presenter mirrors most of these
 * calls without observers. It also adds a history watch count and an event click counter that have
 * no model call of their own.
 */
package cn.com.obmerel.signals.presenter

import cn.com.obmerel.data.enums.EnumLinkSkipState
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface LiveContract {
    interface Model : BaseModel{
        fun addAWSLive(channelName: String, streamName: String, liveId: Long, observer: BaseObserver): Disposable
        fun exitLive(liveId: String, userId: Long, observer: BaseObserver): Disposable
        fun getWatchCount(liveId: Long, observer: BaseObserver): Disposable
        fun getChatContent(liveId: Long, observer: BaseObserver): Disposable
        fun filterChatContent(content: String, liveId: Long, userName: String, observer: BaseObserver): Disposable
        fun giveLikes(count: Int, liveId: Long, observer: BaseObserver): Disposable
        fun getChartToken(appId: String, liveId: String, observer: BaseObserver): Disposable
        /**
         * Account type and state take a string parameter map, while the presenter versions take a
         * flag or an EnumLinkSkipState instead, leaving the map building to the implementation.
         */
        fun queryMT4AccountType(parameterMap: HashMap<String, String>, observer: BaseObserver): Disposable
        fun queryLivePromo(observer: BaseObserver): Disposable
        fun queryMT4AccountState(parameterMap: HashMap<String, String>, observer: BaseObserver): Disposable

    }

    abstract class  Presenter : BasePresenter() {
        abstract fun addAWSLive(channelName: String, streamName: String, liveId: Long)
        /**
         * liveId is a String here and in the model, unlike the Long used by the other live calls.
         */
        abstract fun exitLive(liveId: String, userId: Long)
        abstract fun getHistoryWatchCount(liveId: Long)
        abstract fun getWatchCount(liveId: Long)
        abstract fun getChatContent(liveId: Long)
        abstract fun filterChatContent(content: String, liveId: Long, userName: String)
        abstract fun giveLikes(count: Int, liveId: Long)
        abstract fun getChatToken(appId: String, liveId: String)
        abstract fun eventsAddClicksCount(eventName: String)
        abstract fun queryStAccountType(dismissDialog: Boolean)
        abstract fun queryLivePromo()
        abstract fun queryMT4AccountState(enumLinkSkipState: EnumLinkSkipState)
    }
}
