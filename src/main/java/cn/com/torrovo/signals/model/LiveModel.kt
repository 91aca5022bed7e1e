/*
 * Backs the live player's presenter with its network calls. Every method builds one request on the
 * app API service from its arguments, subscribes the caller's observer through HttpHelper, and
 * returns the disposable that observer holds. No method keeps state, reads the session token or
 * parses a response. Results and errors reach the caller only through the observer it passed in.
 */
package cn.com.torrovo.signals.model

import cn.com.torrovo.signals.presenter.LiveContract
import java.util.HashMap
import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.ChatType
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper

class LiveModel : LiveContract.Model {

    /**
     * The arguments are forwarded in the same order: user, room ARN, channel.
     */
    override fun addAWSLive(
        userId: String,
        roomArn: String,
        channelId: Long,
        observer: ApiObserver<*>
    ): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().addAWSLive(
                userId,
                roomArn,
                channelId
            ), observer
        )
        return observer.getDisposable()
    }

    /**
     * Leaving a stream sends the same sign-out request as
     * LiveListModel.awsWatchUserSignOutLiveStream, so both screens report a viewer leaving the
     * same way.
     */
    override fun exitLive(userId: String, channelId: Long, observer: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().awsWatchUserSignOutLiveStream(userId, channelId),
            observer
        )
        return observer.getDisposable()
    }

    override fun filterChatContent(
        userId: String,
        roomId: Long,
        chatContent: String,
        observer: ApiObserver<*>
    ): Disposable {
        // The chat type is fixed to ChatType.CHAT, so only the user, room and message text vary
        // between calls.
        HttpHelper.subscribe(
            ApiClient.appApiService()
                .filterChatContent(userId, ChatType.CHAT, roomId, chatContent)
            , observer
        )
        return observer.getDisposable()
    }

    /**
     * The request actually sent is getChatToken, keyed by the user and the room ARN.
     */
    override fun getChartToken(userId: String, roomArn: String, observer: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().getChatToken(userId, roomArn),
            observer
        )
        return observer.getDisposable()
    }

    override fun getChatContent(channelId: Long, observer: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().getChatContent(channelId),
            observer
        )
        return observer.getDisposable()
    }

    override fun getWatchCount(channelId: Long, observer: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().getWatchCount(channelId), observer)
        return observer.getDisposable()
    }

    /**
     * type is passed through unchanged; the presenter's giveLikes receives the same value as
     * isLike.
     */
    override fun giveLikes(type: Int, channelId: Long, observer: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().giveLikes(type, channelId), observer)
        return observer.getDisposable()
    }

    override fun queryLivePromo(observer: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().queryLivePromo(), observer)
        return observer.getDisposable()
    }

    override fun queryMT4AccountState(
        map: HashMap<String, String>,
        observer: ApiObserver<*>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().queryMT4AccountType(map), observer)
        return observer.getDisposable()
    }

    override fun queryMT4AccountType(
        map: HashMap<String, String>,
        observer: ApiObserver<*>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().queryMT4AccountType(map), observer)
        return observer.getDisposable()
    }
}
