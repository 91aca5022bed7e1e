package cn.com.torrovo.signals.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.discover.ChatRecord
import cn.com.torrovo.data.discover.Content
import cn.com.torrovo.data.discover.LiveInfoDetailBean
import cn.com.torrovo.data.discover.PromoEventData
import cn.com.torrovo.page.AWSMessageData
import cn.com.torrovo.signals.live.history.base.PlayerConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.WebSocket
import unnamed.LiveChatSocket
import unnamed.ApiClient
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

/**
 * 直播间 / 直播回放: the room's state (ids from the intent, chat, promo events, counts) and its
 * requests. The chat arrives over a websocket on messageNode, opened with the token that joining
 * the room returns.
 */
class LiveViewModel : BaseViewModel() {

    enum class PageType { NewLivingPlayer, NewHistoryPlayer }

    var pageType = PageType.NewLivingPlayer

    var channelId = 0L
    var roomId = 0L
    var roomArn = ""
    var messageNode = ""
    var playbackUrl = ""
    var virtualCount = 0L
    var virtualLikeCount = 0L
    var liveStatus = 0
    var channel = ""
    var originWidth = 0.0
    var originHeight = 0.0
    var shareContent = ""

    var isFullScreen = false
    var isHavePromo = false
    var isShowMessage = true
    var mSystemUiVisibility = 0

    /** The chat shown in the list, oldest first. Both players hand this list to their adapter. */
    val messageList = arrayListOf<ChatRecord.ChartMessage>()
    val messageData: ArrayList<ChatRecord.ChartMessage> get() = messageList

    /** Promo events of the room; the promo adapter shares this list. */
    val activeData = arrayListOf<PromoEventData>()

    /** The replay player's settings. */
    val defaultPlayerConfig: PlayerConfig = PlayerConfig.Builder().build()

    // The token may have expired when the chat is lost: joining again fetches a new one.
    private val chat = LiveChatSocket({ viewModelScope.launch { onChatMessage(it) } }, { viewModelScope.launch { addAwsWatcherUserApi() } })
    val socket: WebSocket? get() = chat.socket
    private var chatToken: String? = null
    private var watchCountJob: Job? = null

    val filterChatContentLiveData = MutableLiveData<Content?>()
    val liveInfoLiveData = MutableLiveData<LiveInfoDetailBean?>()
    val giveLikeLiveData = MutableLiveData<Long?>()
    val refreshLivePromoListLiveData = MutableLiveData<Unit>()
    val refreshChatListLiveData = MutableLiveData<Unit>()
    val mT4AccountTypeObjLiveData = MutableLiveData<MT4AccountTypeObj?>()

    /**
     * Asks the screen every WATCH_COUNT_PERIOD ms to refresh the watch count, for as long as the
     * view model lives. A second call restarts the period.
     */
    fun sendPeriodicWatchCountEvent() {
        watchCountJob?.cancel()
        watchCountJob = viewModelScope.launch {
            while (isActive) {
                delay(WATCH_COUNT_PERIOD)
                sendEvent(DataEvent("EVENT_REFRESH_WATCH_COUNT"))
            }
        }
    }

    fun getWatchCountApi() {
        requestNet({ ApiClient.apiService().getChannelById(channelId) }, {
            if (it.isSuccess()) liveInfoLiveData.value = it.data()?.obj
        })
    }

    fun giveLikesApi(isLike: Int) {
        requestNet({ LikeRequest(isLike) }, {
            if (it.isSuccess()) giveLikeLiveData.value = it.data()?.obj
        })
    }

    /** The server checks the text; a chatCode of "0" lets the screen send it to the room. */
    fun filterChatContentApi(content: String) {
        requestNet({
            ApiClient.apiService().filterChatContent(UserSession.getUserId(), CHAT_BRAND, roomId, content)
        }, {
            if (it.isSuccess()) {
                filterChatContentLiveData.value = it.data()
            } else {
                ToastUtils.show(it.message())
            }
        })
    }

    /** The replay's chat: the room's record replaces what the list held. */
    fun getChatRecordApi() {
        requestNet({ ApiClient.apiService().getChatRecord(roomId) }, {
            if (it.isSuccess()) {
                messageList.clear()
                messageList.addAll(it.data()?.obj.orEmpty())
                refreshChatListLiveData.value = Unit
            } else {
                ToastUtils.show(it.message())
            }
        })
    }

    /** Joins the room's watchers; the answer's chat token opens the chat socket. */
    fun addAwsWatcherUserApi() {
        requestNet({ ApiClient.apiService().addAwsWatchUser(UserSession.getUserId(), roomArn, channelId) }, {
            val token = it.data()?.obj?.chatToken
            if (it.isSuccess() && !token.isNullOrEmpty()) {
                chatToken = token
                connectChat()
            }
        })
    }

    /** Leaves the room's watchers and closes the chat until the next join. */
    fun exitLiveApi() {
        chat.close()
        requestNet({ ApiClient.apiService().signOutAwsWatchUser(UserSession.getUserId(), channelId) }, {})
    }

    fun getListByListStreamApi() {
        requestNet({ PromoRequest() }, {
            if (it.isSuccess()) {
                activeData.clear()
                activeData.addAll(it.data()?.obj.orEmpty())
                refreshLivePromoListLiveData.value = Unit
            }
        })
    }

    fun eventsAddClicksCountApi(eventId: String) {
        requestNet({ EventsRequest(eventId) }, {})
    }

    fun queryStAccountTypeApi() {
        requestNet({ SubmitMapRequest(hashMapOf("token" to UserSession.getToken())) }, {
            if (it.isSuccess()) {
                mT4AccountTypeObjLiveData.value = it.data()
            } else {
                ToastUtils.show(it.message())
            }
        }, showLoading = true)
    }

    private fun connectChat() {
        chat.connect(messageNode, chatToken ?: return)
    }

    /** A DELETE_MESSAGE event removes the message it names; anything else with text is appended. */
    private suspend fun onChatMessage(message: AWSMessageData) {
        if (message.EventName.equals("DELETE_MESSAGE", true)) {
            val index = messageList.indexOfFirst { it.id == message.RequestId }
            if (index < 0) return
            messageList.removeAt(index)
        } else {
            val userName = message.Sender?.Attributes?.userName.orEmpty()
            if (userName.isEmpty() || message.Content.isNullOrEmpty()) return
            messageList.add(
                ChatRecord.ChartMessage(
                    CHAT_BRAND, 0, message.Content, 0L, message.RequestId.orEmpty(), userName, 0,
                    message.Attributes?.replyUserName.orEmpty()
                )
            )
        }
        RefreshChatListDelay(100)
    }

    override fun onCleared() {
        chat.close()
        super.onCleared()
    }

    companion object {
        const val WATCH_COUNT_PERIOD = 10_000L
        const val CHAT_BRAND = "mo"
    }
}
