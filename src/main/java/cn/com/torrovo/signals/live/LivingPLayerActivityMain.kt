package cn.com.torrovo.signals.live

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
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
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.signals.model.LiveModel
import cn.com.torrovo.signals.presenter.LivePresenter
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import com.amazonaws.ivs.player.MediaPlayer
import unnamed.AccountOpener
import unnamed.ChatMessageAdapter
import unnamed.LiveChatSocket
import unnamed.ChatType
import unnamed.LiveView
import unnamed.LivingPlayerBinding
import unnamed.PromoAdapter
import unnamed.SurfaceHelper
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.ifNull

/**
 * 直播界面 (MVP): the live room run on LivePresenter. It plays the stream the intent names with
 * the IVS player, joins the room's watchers on resume (the answer's chat token opens the chat
 * socket on messageNode) and leaves on pause; chat text goes through the presenter's filter and,
 * once passed, to the socket, whose messages fill the chat list.
 */
open class LivingPLayerActivityMain<P : LivePresenter, M : LiveModel> : BaseFrameActivity<P, M>(), LiveView {

    /** The colour of the hearts a like sends up. */
    open val themeColor: Int
        get() = ContextCompat.getColor(this, R.color.ce35728)

    /** Inflated on first access, which is setContentView in onCreate. */
    protected val binding by lazy { LivingPlayerBinding.inflate(layoutInflater) }

    private val promoAdapter by lazy { PromoAdapter(this, presenter.activeData) }

    /** The room's promotions, opened from the promo button. */
    val promoDialog: BottomListDialog by lazy {
        BottomListDialog.BottomListDialogBuilder(this)
            .setTitle(getString(R.string.promo))
            .setAdapter(promoAdapter)
            .build()
    }

    private val inputDialog by lazy { InputTextMsgDialog.Builder(this).build() }

    val mediaPlayer by lazy { MediaPlayer(this) }

    private var messageAdapter: ChatMessageAdapter? = null
    // The token may have expired when the chat is lost: the presenter asks for a new one.
    private val chat = LiveChatSocket({ runOnUiThread { onChatMessage(it) } }, { runOnUiThread { presenter.getChatToken(userId, roomArn) } })

    var channelId = 0L
    var roomId = 0L
    var userId = ""
    private var roomArn = ""
    private var messageNode = ""
    private var playbackUrl = ""
    private var virtualCount = 0L
    private var virtualLikeCount = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn under a transparent status bar, and the screen stays awake.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)
        parseArguments()
    }

    /** The extras the live list hands the room; missing ones are 0 or empty. */
    private fun parseArguments() {
        val extras = intent.extras
        channelId = extras?.getLong("channelId") ?: 0L
        roomId = extras?.getLong("roomId") ?: 0L
        roomArn = extras?.getString("roomArn") ?: ""
        messageNode = extras?.getString("messageNode") ?: ""
        playbackUrl = extras?.getString("playbackUrl") ?: ""
        virtualCount = extras?.getLong("virtualCount") ?: 0L
        virtualLikeCount = extras?.getLong("virtualLikeCount") ?: 0L
        userId = UserSession.getUserId()
    }

    override fun initView() {
        super.initView()
        binding.tvWatchCount.text = virtualCount.toString()
        binding.tvLikeCount.text = virtualLikeCount.toString()
        messageAdapter = ChatMessageAdapter(this, presenter.messageData)
        binding.rvMessage.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.rvMessage.adapter = messageAdapter
        binding.rvMessage.itemAnimator = null
        // The surface is set before load and play, so the first frames have somewhere to render.
        SurfaceHelper.bindSurface(binding.videoView) {
            mediaPlayer.setSurface(it)
            mediaPlayer.load(Uri.parse(playbackUrl))
            mediaPlayer.play()
        }
    }

    override fun initListener() {
        super.initListener()
        binding.tvMessage.setOnClickListener { openChatInput() }
        binding.ivLike.setOnClickListener {
            binding.heartLayout.addHeart(themeColor)
            presenter.giveLikes(1, channelId)
        }
        binding.ivMessageLeft.setOnClickListener { promoDialog.show() }
        binding.ivClose.setOnClickListener { finish() }
        binding.ivFinish.setOnClickListener { finish() }
    }

    /** Chatting needs a login; a tap while the input is open does nothing. */
    private fun openChatInput() {
        if (!UserSession.isLogin()) {
            openActivity(LoginActivity::class.java)
            return
        }
        if (inputDialog.isShowDialog()) return
        inputDialog.setOnTextSendListener(object : InputTextMsgDialog.OnTextSendListener {
            override fun onTextSend(msg: String?) {
                if (msg != null && !msg.isBlank()) {
                    presenter.filterChatContent(userId, roomId, msg)
                }
            }
        })
        inputDialog.show()
    }

    /** A DELETE_MESSAGE event removes the message it names; anything else with text is appended. */
    private fun onChatMessage(message: AWSMessageData) {
        val messages = presenter.messageData
        if (message.EventName.equals("DELETE_MESSAGE", true)) {
            val index = messages.indexOfFirst { it.id == message.RequestId }
            if (index < 0) return
            messages.removeAt(index)
        } else {
            val userName = message.Sender?.Attributes?.userName.orEmpty()
            if (userName.isEmpty() || message.Content.isNullOrEmpty()) return
            messages.add(
                ChartMessage(ChatType.CHAT, 0, message.Content, 0L, message.RequestId.orEmpty(), userName, 0,
                    message.Attributes?.replyUserName.orEmpty())
            )
        }
        refreshChatMessages()
    }

    override fun showWatchCount(data: LiveInfoBean?) {
        val bean = data?.obj ?: return
        binding.tvWatchCount.text = bean.virtualCount.ifNull().toString()
        binding.tvLikeCount.text = bean.virtualLikeCount.ifNull().toString()
    }

    override fun onChatToken(token: String) {
        chat.connect(messageNode, token)
    }

    override fun refreshChatMessages() {
        messageAdapter?.notifyDataSetChanged()
        binding.rvMessage.post {
            binding.rvMessage.scrollToPosition((messageAdapter?.itemCount ?: 1) - 1)
        }
    }

    override fun onAddAWSLive(obj: ChartTokenBean) {
        chat.connect(messageNode, obj.chatToken)
    }

    override fun showLikes(count: Long) {
        binding.ivLike.setImageResource(R.drawable.img_live_like_click)
        binding.tvLikeCount.text = count.toString()
    }

    override fun onChatContentPassed(chatContent: String, chatId: String) {
        val message = MessageData("", chatId, "SEND_MESSAGE", chatContent, MessageAttributes("", ""))
        chat.socket?.send(GsonUtil.createGson().toJson(message))
    }

    override fun onChatContentBlocked(chatContent: String) {
        ToastUtils.show(chatContent)
    }

    override fun showLivePromo(list: ArrayList<PromoEventData>) {
        promoAdapter.notifyDataSetChanged()
        binding.ivMessageLeft.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onAccountState(state: EnumLinkSkipState, obj: MT4AccountTypeObj?) {
        obj?.let { AccountOpener.openAccountGuide(this, it, 0) }
    }

    /**
     * Watching is registered again on every resume and left on every pause, so a trip to the
     * background counts as an exit.
     */
    override fun onResume() {
        super.onResume()
        presenter.addAWSLive(userId, roomArn, channelId)
        presenter.getWatchCount(channelId)
        presenter.queryLivePromo()
    }

    override fun onPause() {
        super.onPause()
        chat.close()
        presenter.exitLive(userId, channelId)
    }

    override fun onStart() {
        super.onStart()
        mediaPlayer.play()
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer.pause()
    }

    override fun onDestroy() {
        chat.close()
        mediaPlayer.release()
        super.onDestroy()
    }
}
