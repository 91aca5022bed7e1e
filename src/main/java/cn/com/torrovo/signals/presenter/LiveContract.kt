/*
 * Pairs the live player's data layer with its presenter. Each Model method takes an ApiObserver
 * and returns a Disposable. The Presenter methods take neither and return nothing, so any result
 * has to be delivered another way, such as through the LiveView the presenter is bound to.
 * queryStAccountType, eventsAddClicksCount and getHistoryWatchCount have no matching Model method.
 */
package cn.com.torrovo.signals.presenter

import io.reactivex.disposables.Disposable
import cn.com.torrovo.data.enums.EnumLinkSkipState
import java.util.HashMap
import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.LiveView

interface LiveContract {
    /**
     * LiveModel implements every method here.
     */
    interface Model : BaseModel {
        fun queryLivePromo(observer: ApiObserver<*>): Disposable
        fun getChartToken(
            userId: String,
            roomArn: String,
            observer: ApiObserver<*>
        ): Disposable

        fun giveLikes(
            type: Int, channelId: Long,
            observer: ApiObserver<*>
        ): Disposable

        fun queryMT4AccountType(
            map: HashMap<String, String>,
            observer: ApiObserver<*>
        ): Disposable

        fun queryMT4AccountState(
            map: HashMap<String, String>,
            observer: ApiObserver<*>
        ): Disposable

        fun getChatContent(channelId: Long, observer: ApiObserver<*>): Disposable

        fun getWatchCount(channelId: Long, observer: ApiObserver<*>): Disposable

        fun addAWSLive(
            userId: String,
            roomArn: String,
            channelId: Long,
            observer: ApiObserver<*>
        ): Disposable

        fun exitLive(userId: String, channelId: Long, observer: ApiObserver<*>): Disposable

        fun filterChatContent(
            userId: String,
            roomId: Long,
            chatContent: String,
            observer: ApiObserver<*>
        ): Disposable

    }

    abstract class Presenter : BasePresenter<Model, LiveView>() {

        abstract fun queryLivePromo()

        abstract fun giveLikes(isLike: Int, channelId: Long)

        abstract fun queryStAccountType(needDialog: Boolean)

        /**
         * This takes an EnumLinkSkipState rather than the map the Model method needs, so building
         * that map is left to the implementation.
         */
        abstract fun queryMT4AccountState(state: EnumLinkSkipState)

        abstract fun getChatToken(userId: String, roomArn: String)

        abstract fun getChatContent(channelId: Long)

        abstract fun getWatchCount(channelId: Long)

        abstract fun addAWSLive(userId: String, roomArn: String, channelId: Long)

        abstract fun exitLive(userId: String, channelId: Long)

        abstract fun eventsAddClicksCount(eventId : String)

        abstract fun filterChatContent(userId: String, roomId: Long, chatContent: String)

        abstract fun getHistoryWatchCount(channelId: Long)
    }
}
