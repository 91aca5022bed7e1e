/*
 * Plays back a recorded stream with a live chat and counters beside it. onCreate reads the intent
 * extras, configures the video view and its callbacks, and starts playback. onResume asks the
 * presenter to join the room, and the onAddAWSLive reply opens an OkHttp WebSocket whose messages
 * change presenter.messageData on the UI thread. MainHandler redraws the list (what 2) and polls
 * the watch count (what 1) until onPause or onDestroy cancels it. Outgoing chat passes the
 * presenter's filter before onChatContentPassed sends it, and socket failures request a new token
 * that onChatToken reconnects with.
 */
package cn.com.torrovo.signals.live

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.discover.ChartMessage
import cn.com.torrovo.data.discover.ChartTokenBean
import cn.com.torrovo.data.discover.LiveInfoBean
import cn.com.torrovo.data.discover.PromoEventData
import cn.com.torrovo.data.enums.EnumLinkSkipState
import cn.com.torrovo.page.AWSMessageData
import cn.com.torrovo.page.MessageAttributes
import cn.com.torrovo.page.MessageData
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.signals.live.history.base.PlayerConfig
import cn.com.torrovo.signals.live.history.view.NormalVideoView
import cn.com.torrovo.signals.model.LiveModel
import cn.com.torrovo.signals.presenter.LivePresenter
import cn.com.torrovo.util.GsonUtil

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.lang.ref.WeakReference

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.ws.RealWebSocket

import unnamed.AccountOpener
import unnamed.ActivityLiveBinding
import unnamed.AnalyticsHelper
import unnamed.ChatType
import unnamed.ChatMessageAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.LiveConfig
import unnamed.LiveView
import unnamed.StringUtils
import unnamed.ViewUtils2
import unnamed.ToastUtil
import unnamed.WebUrls
import unnamed.UserSession
import unnamed.VideoPlayerFactory

import unnamed.ToastUtils
open class HistoryPlayerActivityMain<P : LivePresenter, M : LiveModel> : BaseFrameActivity<P, M>(), LiveView {

    private var liked = false
    /**
     * Width and height come from the extras and are compared literally in setupViews: only exactly
     * 16 by 9 shows the fullscreen controls.
     */
    private var width = 0.0
    private var height = 0.0
    private var liveConfig: LiveConfig? = null
    private var messageAdapter: ChatMessageAdapter? = null
    private var arguments: Bundle? = null
    /**
     * Public because ChatSendListener reads userId and roomId; channelId keys the likes, the
     * watch-count poll and the exit call.
     */
    var channelId = 0L
    var roomId = 0L
    /**
     * Starts as the session user id in parseArguments, then is replaced by the chat token's userId
     * in onAddAWSLive before the socket opens.
     */
    var userId = ""
    /**
     * Taken from the extras; if it is empty at the first share, it is filled with the default
     * invite text and kept for later shares.
     */
    private var shareContent = ""
    /**
     * Built on the first chat tap, through an open factory that a subclass may override.
     */
    private val inputDialog by lazy { createInputDialog() }

    /**
     * Resolved once on the first like, then reused for every heart.
     */
    private val likeColorLazy by lazy { resolveLikeColor() }

    private fun getLikeColor(): Int {
        return likeColorLazy
    }
    protected open fun createInputDialog(): InputTextMsgDialog = InputTextMsgDialog.Builder(this).build()
    protected open fun resolveLikeColor(): Int = ContextCompat.getColor(this, R.color.ce35728)

    fun showToast(error: String) {
        ToastUtils.show(error)
    }

    /**
     * Saves apply type "1" when applyTpe is 2 and "0" otherwise, including when obj is null. Then
     * it routes by link state and account status. For example, NEWCOMER_EVENT_OPEN_ACCOUNT with
     * status 2 shows a toast. With applyTpe 2 and regulator "1" it opens the account manager, and
     * anything else opens an account.
     */
    override fun onAccountState(enumLinkSkipState: EnumLinkSkipState, obj: MT4AccountTypeObj?) {
        UserSession.saveApplyType(if (obj?.applyTpe == 2) "1" else "0")
        if (enumLinkSkipState == EnumLinkSkipState.NEWCOMER_EVENT_OPEN_ACCOUNT) {
            if (obj?.status == 2) {
                showToast(context.getString(R.string.you_have_an_existing_processed))
            }else {
                if (obj?.applyTpe == 2 && obj?.regulator == "1") {
                    openActivity(AccountManagerActivity::class.java)
                } else {
                    // A null obj is replaced by a fresh MT4AccountTypeObj, so the opener always
                    // receives an object.
                    AccountOpener.openAccount(this, obj ?: MT4AccountTypeObj())
                }
            }
        } else if (enumLinkSkipState == EnumLinkSkipState.NEWCOMER_EVENT_DEPOSIT) {
            AccountOpener.openAccount(this, obj ?: MT4AccountTypeObj())
        } else if (enumLinkSkipState == EnumLinkSkipState.NEWCOMER_EVENT_REFER) {
            // For referrals, status 5 opens the referral page from the presenter's wbpDataBean,
            // with empty url and title when those are missing and tradeType 3.
            if (obj?.status == 2) {
                showToast(context.getString(R.string.you_have_an_existing_processed))
            }else if(obj?.status == 5){
                val bundle = Bundle()
                bundle.putString("url", presenter.wbpDataBean?.refer?.activityUrl?:"")
                bundle.putString("title", presenter.wbpDataBean?.refer?.activityName?:"")
                bundle.putInt("tradeType",3)
                openActivityWithBundle(HtmlActivity::class.java,bundle)
            }else {
                AccountOpener.openAccount(this, obj ?: MT4AccountTypeObj())
            }
        } else if(enumLinkSkipState == EnumLinkSkipState.DEFAULT){
            if (obj?.applyTpe == 2 && obj?.regulator == "1") {
                openActivity(AccountManagerActivity::class.java)
            } else {
                AccountOpener.openAccount(this, obj ?: MT4AccountTypeObj())
            }
        }else{
            // All other states go by status alone: 5 acts only for GOLDEN, 3 reapplies, 2 shows a
            // toast, and any other status, null included, opens an account.
            when (obj?.status) {
                5 -> {
                    if (enumLinkSkipState==EnumLinkSkipState.GOLDEN){
                        NewHtmlActivity.startPage(this, WebUrls.getDepositUrl())
                    }
                }
                3 -> AccountOpener.reapplyAccount(this)
                2 -> {
                    showToast(context.getString(R.string.you_have_an_existing_processed))
                }
                else -> {
                    AccountOpener.openAccount(this, obj ?: MT4AccountTypeObj())
                }
            }
        }
    }


    /**
     * Runs after the presenter's filter accepts the text. It wraps the text and id in a
     * SEND_MESSAGE MessageData, serialises it with Gson and sends it. With no open socket nothing
     * is sent.
     */
    override fun onChatContentPassed(message: String, id: String) {
        val sender = MessageData("",id,"SEND_MESSAGE",  message, MessageAttributes("",""))
        webSocket?.send(GsonUtil.getGson().toJson(sender))
    }

    /**
     * The list is hidden while empty. The scroll is posted so that it runs after the adapter's new
     * rows are laid out.
     */
    override fun refreshChatMessages() {
        if(presenter.messageData.size>0) {
            binding.rvMessageList.visibility = View.VISIBLE
            messageAdapter?.notifyDataSetChanged()
            binding.rvMessageList.post{
                scrollToLatest()
            }
        }else{
            binding.rvMessageList.visibility = View.GONE
        }
    }

    /**
     * Adopts the server's userId before connecting, so that later sends and token requests use it.
     */
    override fun onAddAWSLive(chatTokenBean: ChartTokenBean) {
        userId = chatTokenBean.userId
        reconnectChat(chatTokenBean.chatToken, false)
    }

    /**
     * Reached after a socket failure asks the presenter for a token; the new token replaces the
     * old socket.
     */
    override fun onChatToken(token: String) {
        reconnectChat(token, true)
    }

    fun onMessagesLoaded(messages: ArrayList<ChartMessage>) {}

    /** The filter refused the text: [chatContent] is its reason, shown to the viewer. */
    override fun onChatContentBlocked(chatContent: String) = showToast(chatContent)

    /** A replay shows no promotions, so the room's list is not drawn here. */
    override fun showLivePromo(list: ArrayList<PromoEventData>) {}
    /**
     * Switches the like icon to its clicked image and shows the count from the presenter.
     */
    override fun showLikes(count: Long) {
        binding.videoView.getIvLike().setImageResource(R.drawable.img_live_like_click)
        binding.videoView.getTvLike().setText(StringUtils.longOrDefault(count, 0L).toString())
    }

    /**
     * The same views text goes to both the portrait and the landscape layouts, so rotating shows a
     * consistent count.
     */
    override fun showWatchCount(liveInfoBean: LiveInfoBean?) {
        val viewCount = StringUtils.safeInt(liveInfoBean?.obj?.virtualCount)
        val likeCount = StringUtils.safeInt(liveInfoBean?.obj?.virtualLikeCount).toString()
        val viewsText = "$viewCount ${getString(R.string.live_views)}"
        binding.tvViews.text=viewsText
        binding.layoutLandscape.tvViews.text=viewsText
        binding.videoView.getTvLike().setText(StringUtils.formatCount(likeCount))
    }

    private fun setupViews() {
        // Must run before itemAnimator is set to null, because initMessageList casts the animator
        // to SimpleItemAnimator and would throw on null.
        initMessageList()
        binding.layoutLandscape.liveTag.visibility=View.GONE
        binding.rvMessageList.itemAnimator = null
        binding.videoView.setVideoPath(playbackUrl)
        val player = VideoPlayerFactory(this)
        // Player type is 0 only when liveConfig says 0; any other value, or a null liveConfig,
        // gives 1.
        val playerType = liveConfig?.let {
            if (it.playerType==0) 0 else 1
        }?:1
        val config =
            PlayerConfig.Builder()
                .setScreenScaleType(liveConfig?.screenScaleType ?: PlayerConfig.SCREEN_SCALE_DEFAULT)
                .setPlayerType(playerType)
                .setEnableOrientation(liveConfig?.enableOrientation ?: false)
                .setPlayerFactory(player)
                .build()
        binding.videoView.setPlayerConfig(config)
        // The extras are compared as exact numbers: 16.0 by 9.0 shows the button and the tip,
        // while 1920 by 1080 hides both.
        if(height==9.0 && width==16.0 ){
            binding.ivFullscreen.visibility=View.VISIBLE
            binding.videoView.setFullscreenVisible(View.VISIBLE)
            binding.tvFullscreenTip.visibility=View.VISIBLE
        }else{
            binding.ivFullscreen.visibility=View.GONE
            binding.videoView.setFullscreenVisible(View.GONE)
            binding.tvFullscreenTip.visibility=View.GONE
        }

        // Entering or leaving fullscreen swaps the portrait and landscape layouts and hides the
        // fullscreen button in both cases. The scroll is posted to run after the swapped layout is
        // measured.
        binding.videoView.setOnFullScreenChangeListener { isFull ->
            binding.ivFullscreen.visibility = View.GONE
            if(!isFull){
                binding.layoutPortrait.visibility = View.VISIBLE
                binding.layoutLandscape.getRoot().visibility = View.GONE
                binding.rvMessageList.post {
                    scrollToLatestOnPost()
                }
            }else{
                binding.layoutPortrait.visibility = View.GONE
                binding.layoutLandscape.getRoot().visibility = View.VISIBLE
                binding.tvFullscreenTip.visibility=View.GONE
                binding.rvMessageList.post {
                    scrollToLatestOnFullScreen()
                }
            }
        }
        // Shares plain text through ACTION_SEND with request code 1000; onActivityResult then
        // leaves fullscreen on return.
        binding.videoView.setOnShareListener(object : NormalVideoView.OnShareListener {
            override fun onShare() {
                ViewUtils2.runThrottled {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "Fire away!\n Join our live stream & ask us anything about the markets, ${getString(R.string.app_name)} App, promotions or even the weather! \n Download ${getString(R.string.app_name)} App: https://download.example/app"
                    }
                    intent.putExtra(Intent.EXTRA_TEXT, shareContent)
                    startActivityForResult(intent, 1000)
                    AnalyticsHelper.logEvent("livestream_share_button_click")
                }
            }
        })

        binding.videoView.setOnMessageVisibleListener(object : NormalVideoView.OnMessageVisibleListener {
            override fun onMessageVisible(visible: Boolean) {
                ViewUtils2.runThrottled {
                    if(visible){
                        binding.rvMessageList.visibility = View.VISIBLE
                    }else{
                        binding.rvMessageList.visibility = View.GONE
                    }
                }
            }
        })

        // A logged-out viewer is sent to login. A dialog that is already showing is left as it is.
        // Otherwise a fresh ChatSendListener is attached and the dialog is shown.
        binding.videoView.setMessageListener(object : NormalVideoView.MessageListener {
            override fun onMessageClick() {
                ViewUtils2.runThrottled {
                    if(!UserSession.isLogin()){
                        openActivity(LoginActivity::class.java)
                        return@runThrottled
                    }
                    if (inputDialog.isShowDialog()) {
                        return@runThrottled
                    }
                    inputDialog.setOnTextSendListener(ChatSendListener(this@HistoryPlayerActivityMain))
                    inputDialog.showDialog()
                }
            }
        })

        // Each tap logs an analytics event, floats a heart in the like color and sends one like
        // for channelId.
        binding.videoView.setOnLikeListener(object : NormalVideoView.OnLikeListener {
            override fun onLike() {
                val bundles = Bundle()
                bundles.putString("like_button", "like button")
                AnalyticsHelper.logEventWithParams("livestream_like_button_click", bundles)
                liked = !liked
                binding.likeView.addHeart(getLikeColor())
                presenter.giveLikes(1,channelId)
            }
        })

        // Both back buttons go through videoView.handleBack, the same route as the system back
        // callback in initListener.
        binding.ivBack.setOnClickListener {view->
            binding.videoView.handleBack()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.layoutLandscape.ivBack.setOnClickListener {view->
            binding.videoView.handleBack()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // The tip dismisses itself and the button without entering fullscreen; the button at the
        // next listener enters fullscreen.
        binding.tvFullscreenTip.setOnClickListener {view->
            binding.ivFullscreen.visibility = View.GONE
            binding.tvFullscreenTip.visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.ivFullscreen.setOnClickListener {view->
            binding.ivFullscreen.visibility = View.GONE
            binding.tvFullscreenTip.visibility = View.GONE
            binding.videoView.startFullScreen(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.videoView.start()
    }

    /**
     * The adapter holds presenter.messageData itself, so rows the presenter or the socket adds
     * appear after notifyDataSetChanged. Stack-from-end keeps the newest row at the bottom.
     */
    private fun initMessageList() {
        messageAdapter = ChatMessageAdapter(this,presenter.messageData)
        binding.rvMessageList.layoutManager = LinearLayoutManager(this)
        (binding.rvMessageList.layoutManager as LinearLayoutManager).setStackFromEnd(true)
        binding.rvMessageList.adapter = messageAdapter
        binding.rvMessageList.setHasFixedSize(true)
        (binding.rvMessageList.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
    }

    /**
     * Scrolls to itemCount minus one, the last row. The three scroll helpers do the same and
     * differ only in their caller.
     */
    private fun scrollToLatest() {
        binding.rvMessageList.scrollToPosition(StringUtils.intOrDefault(messageAdapter?.itemCount,1)-1)
    }
    private fun scrollToLatestOnPost() {
        binding.rvMessageList.scrollToPosition(StringUtils.intOrDefault(messageAdapter?.itemCount,1)-1)
    }
    private fun scrollToLatestOnFullScreen() {
        binding.rvMessageList.scrollToPosition(StringUtils.intOrDefault(messageAdapter?.itemCount,1)-1)
    }

    /**
     * Kept so that the chat can send on it and a reconnect or onDestroy can close it.
     */
    private var webSocket: RealWebSocket? = null
    private var webSocketProtocol: String? = null
    /**
     * Stores the token, closes any previous socket with normal close code 1000, then opens a new
     * one, so only one socket stays referenced.
     */
    private fun reconnectChat(protocol: String, isRefresh: Boolean) {
        webSocketProtocol = protocol
        webSocket?.close(1000, "123")
        openChatSocket()
    }
    /**
     * A new OkHttpClient is made on each call. The request is built only when a token is stored,
     * so with no token nothing opens. The token goes in the Sec-WebSocket-Protocol header
     * alongside version 13.
     */
    private fun openChatSocket() {
        try{
            val client = OkHttpClient()
            var request: Request? = null
            webSocketProtocol?.let {
                request=Request.Builder()
                    .url(messageNode)
                    .header("Sec-WebSocket-Protocol",  it)
                    .header("Sec-WebSocket-Version",  "13")
                    .build()
            }
            request?.let {
                val webSocketListener = object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) {
                        super.onOpen(webSocket, response)
                    }

                    // This runs on OkHttp's reader thread. The list is changed on the UI thread, and
                    // the view refresh is handed to the main-thread handler.
                    override fun onMessage(webSocket: WebSocket, text: String) {
                        super.onMessage(webSocket, text)
                        val serverMessage = GsonUtil.getGson().fromJson(text,AWSMessageData::class.java)
                        runOnUiThread {
                        // Deletion matches the event name case-insensitively. It removes the first
                        // message whose id equals RequestId and redraws at once. The break right
                        // after remove is needed, because the for-each iterator would throw
                        // ConcurrentModificationException on its next step.
                        if(serverMessage.EventName?.equals("DELETE_MESSAGE",true)==true){
                            for(message in presenter.messageData){
                                if(message.id==serverMessage.RequestId){
                                    presenter.messageData.remove(message)
                                    handler.sendEmptyMessage(2)
                                    break
                                }
                            }
                        }else if(serverMessage.Sender.Attributes.userName.length>0 && serverMessage.Content.length>0) {
                            val currentMessage = ChartMessage(
                                ChatType.CHAT,
                                0,
                                serverMessage.Content,
                                0L,
                                serverMessage.RequestId,
                                serverMessage.Sender.Attributes.userName,
                                0,
                                serverMessage.Attributes?.replyUserName ?: ""
                            )
                            presenter.messageData.add(currentMessage)
                            handler.sendEmptyMessageDelayed(2, 100)
                        }
                        }
                    }

                    // Answers the server's close with the same code and reason.
                    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                        super.onClosing(webSocket, code, reason)
                        webSocket.close(code, reason)
                    }

                    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                        super.onClosed(webSocket, code, reason)
                        webSocket.close(code, reason)
                    }

                    // Asks the presenter for a new token for userId and roomArn; its reply comes
                    // back through onChatToken, which reconnects.
                    override fun onFailure(
                        webSocket: WebSocket,
                        t: Throwable,
                        response: Response?
                    ) {
                        super.onFailure(webSocket, t, response)
                        presenter?.getChatToken(userId,roomArn)
                    }
                }

                // The cast keeps the concrete OkHttp socket that close and send use.
                webSocket = client.newWebSocket(it, webSocketListener) as RealWebSocket
            }
        }catch (_: Exception){
            presenter.getChatToken(userId,roomArn)
        }
    }

    /**
     * Asks the presenter for the room's stored chat by roomId.
     */
    override fun initData() {
        super.initData()
        presenter.getChatContent(roomId)
    }

    override fun initListener() {
        super.initListener()
        // The enabled callback sends the system back to videoView.handleBack instead of finishing
        // the activity directly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                binding.videoView.handleBack()
            }
        })
    }

    fun clearFullScreenFlag() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
    }

    /**
     * Any returning activity, the share sheet (1000) included, drops fullscreen if it is on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(binding.videoView.isFullScreen){
            binding.videoView.startFullScreen(false)
        }
    }

    /**
     * Draws edge-to-edge under a transparent status bar and keeps the screen on. setContentView
     * first touches the lazy binding. parseArguments must come before setupViews, which reads
     * playbackUrl, width and height. liveConfig is set just before, so setupViews never sees it
     * null from here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)
        parseArguments()
        liveConfig = LiveConfig()
        setupViews()
    }

    /**
     * Missing extras fall back to defaults: getLong, getInt and getDouble return zero, and null
     * strings become "". A null bundle leaves every field at its default. Logs a page view tagged
     * with channel.
     */
    private fun parseArguments() {
        arguments = intent.extras
        channelId = arguments?.getLong("channelId") ?: 0L
        roomId = arguments?.getLong("roomId") ?: 0L
        roomArn = arguments?.getString("roomArn") ?: ""
        messageNode = arguments?.getString("messageNode") ?: ""
        playbackUrl = arguments?.getString("playbackUrl") ?: ""
        virtualCount = arguments?.getLong("virtualCount") ?: 0L
        virtualLikeCount = arguments?.getLong("virtualLikeCount") ?: 0L
        liveStatus = arguments?.getInt("liveStatus") ?: 0
        channel = arguments?.getString("channel") ?: ""
        width = arguments?.getDouble("width") ?: 0.0
        height = arguments?.getDouble("height") ?: 0.0
        shareContent = arguments?.getString("shareContent") ?: ""
        val messageBundle  = Bundle()
        messageBundle.putString("page_name", channel)
        AnalyticsHelper.logEventWithParams("livestream_page_view", messageBundle)
        userId=UserSession.getUserId()
    }

    /**
     * Stops the video, drops queued handler messages so polling ends, posts "live_room_exit" on
     * EventBus, and closes the socket before the base teardown.
     */
    override fun onDestroy() {
        binding.videoView.destroy()
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().post("live_room_exit")
        webSocket?.close(1000, "123")
        super.onDestroy()
    }

    /**
     * Removing handler messages stops the watch-count poll. The presenter is told the viewer left,
     * and the video pauses.
     */
    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
        presenter.exitLive(userId,channelId)
        binding.videoView.pause()
    }

    /**
     * Each resume rejoins the room, so onAddAWSLive reconnects and replaces the previous socket.
     * Polling restarts 500 ms later.
     */
    override fun onResume() {
        super.onResume()
        presenter.addAWSLive(userId,roomArn,channelId)
        presenter.queryLivePromo()
        handler.sendEmptyMessageDelayed(1, 500)
    }

    /**
     * Runs on the main looper, so its messages can touch views. handleMessage returns early once
     * the weak reference is cleared.
     */
    inner class MainHandler(private val activityRef: WeakReference<HistoryPlayerActivityMain<*, *>>) :
        Handler(Looper.getMainLooper()) {
        private fun scrollToLatestDeferred(activity: HistoryPlayerActivityMain<*, *>) {
            activity.binding.rvMessageList.scrollToPosition(StringUtils.intOrDefault(activity.messageAdapter?.itemCount,1)-1)
        }
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get() ?: return

            when (msg.what) {
                // Polls the watch count every 5 seconds
                1 -> {
                    // Message 1 reschedules itself every 5000 ms and stops only when onPause or
                    // onDestroy removes the handler's messages.
                    activity.presenter?.getHistoryWatchCount(activity.channelId)
                    activity.handler.sendEmptyMessageDelayed(1, 5000)
                }
                2 -> {
                    // Refreshes the list, then scrolls to the last row after layout.
                    activity.messageAdapter?.notifyDataSetChanged()
                    activity.binding.rvMessageList.post{
                        scrollToLatestDeferred(activity)
                    }
                }
            }
        }
    }

    /**
     * Open so that a subclass can supply the binding; called on the first access to binding, in
     * onCreate.
     */
    protected open fun inflateBinding(): ActivityLiveBinding =
        ActivityLiveBinding.inflate(layoutInflater)

    /**
     * Created during construction, before onCreate, so lifecycle callbacks can always post to it.
     */
    protected val handler = MainHandler(WeakReference(this))
    protected val binding by lazy { inflateBinding() }
    private var virtualCount = 0L
    private var virtualLikeCount = 0L
    private var liveStatus = 0
    /**
     * roomArn keys the join and token requests, messageNode is the WebSocket URL, and playbackUrl
     * is the video path; all three are set from the extras.
     */
    private var roomArn = ""
    private var messageNode = ""
    private var playbackUrl = ""
    private var channel = ""
}
