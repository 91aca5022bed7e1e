/*
 * Wraps the requests a live room needs: joining and leaving, the chat token, chat history and
 * filtering, the viewer count, likes, the promo and MT4 account lookups. Each method builds one
 * API-service call from its arguments, subscribes the caller's observer through RxHelper and
 * returns that observer's disposable. No state is held between calls, so they can run in any
 * order.
 */
package cn.com.obmerel.signals.model

import cn.com.obmerel.signals.presenter.LiveContract
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import java.util.HashMap

class LiveModel : LiveContract.Model {
    override fun addAWSLive(
        userId: String,
        roomArn: String,
        roomId: Long,
        baseObserver: BaseObserver
    ): Disposable {
        val apiClient = ApiClient.apiService().addAwsLive(userId, roomArn, roomId)
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }

    override fun exitLive(
        userId: String,
        roomId: Long,
        baseObserver: BaseObserver
    ): Disposable {
        // Leaving calls the same sign-out endpoint as LiveListModel, passing the caller's userId
        // and roomId.
        val apiClient = ApiClient.apiService().awsWatchUserSignOutLiveStream(userId, roomId)
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }

    override fun filterChatContent(
        userId: String,
        roomId: Long,
        chatContent: String,
        baseObserver: BaseObserver
    ): Disposable {
        // The literal "mo" is always sent as the second argument; only userId, roomId and the chat
        // text vary between calls.
        val apiClient =
            ApiClient.apiService().filterChatContent(userId, "mo", roomId, chatContent)
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }

    override fun getChartToken(
        userId: String,
        roomArn: String,
        baseObserver: BaseObserver
    ): Disposable {
        // The token request identifies the room by roomArn, while the chat history and watch count
        // requests use the numeric roomId instead.
        val apiClient = ApiClient.apiService().chartToken(userId, roomArn)
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }

    override fun getChatContent(roomId: Long, baseObserver: BaseObserver): Disposable {
        val apiClient = ApiClient.apiService().chatContent(roomId)
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }

    override fun getWatchCount(roomId: Long, baseObserver: BaseObserver): Disposable {
        val apiClient = ApiClient.apiService().watchCount(roomId)
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }

    override fun giveLikes(likeCount: Int, roomId: Long, baseObserver: BaseObserver): Disposable {
        // likeCount is forwarded with no range check, so a value such as 0 or a negative count is
        // sent as is.
        val apiClient = ApiClient.apiService().giveLikes(likeCount, roomId)
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }

    override fun queryLivePromo(baseObserver: BaseObserver): Disposable {
        val apiClient = ApiClient.apiService().livePromo()
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }

    override fun queryMT4AccountState(
        map: HashMap<String, String>,
        baseObserver: BaseObserver
    ): Disposable {
        // Account state and account type share the queryMt4Account endpoint, so only the entries
        // the caller puts in the map tell the two queries apart.
        val apiClient = ApiClient.apiService().queryMt4Account(map)
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }

    override fun queryMT4AccountType(
        map: HashMap<String, String>,
        baseObserver: BaseObserver
    ): Disposable {
        val apiClient = ApiClient.apiService().queryMt4Account(map)
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }

}
