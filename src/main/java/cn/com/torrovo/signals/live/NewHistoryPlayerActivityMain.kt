/*
 * Plays a recorded stream video with a chat overlay, like, share and fullscreen controls.
 * initParam copies the intent extras into LiveViewModel, and the view code reads those fields
 * back. For example, initView reads the width and height, and initPlayer reads the playback URL. A
 * chat message travels from a tap on the message button, through the login check and the input
 * dialog, to filterChatContentApi. The reply then arrives on filterChatContentLiveData and is
 * either sent over the socket or shown as a toast. onResume and onPause pair a watcher
 * registration with an exit call, and onDestroy releases the player and closes the socket.
 */
package cn.com.torrovo.signals.live

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.page.MessageAttributes
import cn.com.torrovo.page.MessageData
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.signals.live.history.base.PlayerConfig
import cn.com.torrovo.signals.live.history.view.NormalVideoView
import cn.com.torrovo.signals.model.LiveViewModel
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.ActivityNewHistoryPlayerBinding
import unnamed.AnalyticsHelper
import org.greenrobot.eventbus.EventBus
import unnamed.MessageListAdapter
import unnamed.StatusBarHelper
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.formatNumber
import unnamed.ifNull
import unnamed.noRepeat
import unnamed.toIntCatching

/**
 * The class is open and generic over its binding and view model types, so subclasses can supply
 * their own.
 */
open class NewHistoryPlayerActivityMain<VB : ActivityNewHistoryPlayerBinding, VM : LiveViewModel> : BaseMvvmActivity<VB, VM>() {
    /**
     * This stays null until initChatList runs, which is why every use goes through ?. and ifNull.
     */
    @JvmField
    var adapter: MessageListAdapter? = null
    /**
     * The dialog is built on the first read of inputDialog, and every later read returns that same
     * instance, so the isShowDialog check refers to one dialog.
     */
    private val inputDialogLazy = lazy { InputTextMsgDialog.Builder(this).build() }
    /**
     * This holds a color resource id, not a color. onLike resolves it with ContextCompat.getColor,
     * and ce35728 is open so subclasses can change the heart color.
     */
    private val colorLazy = lazy { R.color.ce35728 }
    val inputDialog: InputTextMsgDialog
        get() = inputDialogLazy.value
    open val ce35728: Int
        get() = colorLazy.value

    /**
     * Returning false works with setTransparentStatusBar, which lets the layout extend under the
     * status bar.
     */
    override fun fitsSystemWindows(): Boolean {
        return false
    }

    override fun registerBackPressEvent(): Boolean {
        return true
    }

    /**
     * The system back press routes into the video view's handleBack, the same call that both back
     * buttons make.
     */
    override fun handleBackPressEvent() {
        super.handleBackPressEvent()
        mBinding.ivHistoryBack.handleBack()
    }

    override fun initTheme() {
        super.initTheme()
        setTransparentStatusBar()
    }

    override fun initView() {
        val binding = mBinding
        binding.llHeader.viewHeaderSpace.visibility = View.GONE

        val mVm = mViewModel
        // 16:9 videos offer the full screen entry
        val isLandscapeVideo =
            mVm.originHeight == 9.0 && mVm.originWidth == 16.0

        binding.tvSiteOrigin.visibility =
            if (isLandscapeVideo) View.VISIBLE else View.GONE
        binding.ivHistoryBack.setFullscreenVisible(
            if (isLandscapeVideo) View.VISIBLE else View.GONE
        )
        binding.ivHideSite.visibility =
            if (isLandscapeVideo) View.VISIBLE else View.GONE

        initChatList()
        initPlayer()
    }

    override fun initListener() {
        val binding = mBinding
        // Landscape hides the bottom controls and shows the header. Portrait does the reverse.
        // Both branches re-scroll after layout, because the chat list changes size.
        binding.ivHistoryBack.setOnFullScreenChangeListener { islandScape: Boolean ->
            mBinding.tvSiteOrigin.visibility = View.GONE

            if (islandScape) {
                mBinding.llVideoControl.visibility = View.GONE
                mBinding.llHeader.root.visibility = View.VISIBLE
                mBinding.ivHideSite.visibility = View.GONE
                mBinding.rvMessage.post {
                    // The target index is the item count minus one: 5 items scroll to index 4.
                    // With a null adapter, ifNull(1) makes the target 0.
                    mBinding.rvMessage.scrollToPosition((adapter?.itemCount).ifNull(1) - 1)
                }
            } else {
                mBinding.llVideoControl.visibility = View.VISIBLE
                mBinding.llHeader.root.visibility = View.GONE
                mBinding.rvMessage.post {
                    mBinding.rvMessage.scrollToPosition((adapter?.itemCount).ifNull(1) - 1)
                }
            }
        }

        binding.ivHistoryBack.setOnShareListener(object : NormalVideoView.OnShareListener {
            override fun onShare() {
                noRepeat {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    // An empty shareContent falls back to the string resource. The result is
                    // stored back, so later shares reuse it.
                    if (TextUtils.isEmpty(mViewModel.shareContent)) {
                        mViewModel.shareContent =
                            getString(com.brand.config.R.string.living_share_content)
                    }
                    shareIntent.putExtra(Intent.EXTRA_TEXT, mViewModel.shareContent)
                    // The result for request 1000 arrives in onActivityResult, which leaves
                    // fullscreen if the player is in fullscreen.
                    startActivityForResult(shareIntent, 1000)
                    AnalyticsHelper.logEvent("livestream_share_button_click")
                }
            }
        })

        binding.ivHistoryBack.setOnMessageVisibleListener(object : NormalVideoView.OnMessageVisibleListener {
            override fun onMessageVisible(visible: Boolean) {
                noRepeat {
                    if (visible) {
                        mBinding.rvMessage.visibility = View.VISIBLE
                    } else {
                        mBinding.rvMessage.visibility = View.GONE
                    }
                }
            }
        })

        binding.ivHistoryBack.setMessageListener(object : NormalVideoView.MessageListener {
            override fun onMessageClick() {
                noRepeat {
                    // Users who are not logged in go to the login screen instead of the dialog.
                    // The send listener is set again each time the dialog opens.
                    if (!UserSession.isLogin()) {
                        openActivity(LoginActivity::class.java)
                    } else if (!this@NewHistoryPlayerActivityMain.inputDialog.isShowDialog()) {
                        this@NewHistoryPlayerActivityMain.inputDialog.setOnTextSendListener(
                            object : InputTextMsgDialog.OnTextSendListener {
                                override fun onTextSend(str: String?) {
                                    // Null or blank text never reaches the filter API.
                                    if (str != null && !str.isBlank()) {
                                        mViewModel.filterChatContentApi(str)
                                    }
                                }
                            }
                        )
                        this@NewHistoryPlayerActivityMain.inputDialog.show()
                    }
                }
            }
        })

        binding.ivHistoryBack.setOnLikeListener(object : NormalVideoView.OnLikeListener {
            // This handler has no noRepeat wrapper, so every tap adds a heart and sends a like
            // count of 1.
            override fun onLike() {
                val bundle = Bundle()
                bundle.putString("like_button", "like button")
                AnalyticsHelper.logEventWithBundle("livestream_like_button_click", bundle)
                mBinding.heartLayout.addHeart(
                    ContextCompat.getColor(
                        this@NewHistoryPlayerActivityMain,
                        this@NewHistoryPlayerActivityMain.ce35728
                    )
                )
                mViewModel.giveLikesApi(1)
            }
        })

        binding.ivHistoryBackPortrait.setOnClickListener { v: View? ->
            mBinding.ivHistoryBack.handleBack()
        }

        binding.llHeader.ivBack.setOnClickListener { v: View? ->
            mBinding.ivHistoryBack.handleBack()
        }

        binding.ivHideSite.setOnClickListener { v: View? ->
            mBinding.tvSiteOrigin.visibility = View.GONE
            mBinding.ivHideSite.visibility = View.GONE
        }

        // Tapping the site label hides it and its hide button, then switches the player to
        // fullscreen.
        binding.tvSiteOrigin.setOnClickListener { v: View? ->
            mBinding.tvSiteOrigin.visibility = View.GONE
            mBinding.ivHideSite.visibility = View.GONE
            mBinding.ivHistoryBack.startFullScreen(true)
        }

        // Playback starts here, so the path and config from initPlayer must already be set on the
        // video view.
        binding.ivHistoryBack.start()
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        val mVm = mViewModel
        mVm.pageType = LiveViewModel.PageType.NewHistoryPlayer

        this.window.clearFlags(1)

        // Without extras, the method returns early. The view model keeps its defaults, and neither
        // the event collector nor the periodic watch count is started.
        val bundle = intent.extras ?: return

        mVm.channelId = bundle.getLong("channelId")
        mVm.roomId = bundle.getLong("roomId")
        mVm.roomArn = bundle.getString("roomArn", "")
        mVm.messageNode = bundle.getString("messageNode", "")
        mVm.playbackUrl = bundle.getString("playbackUrl", "")
        mVm.virtualCount = bundle.getLong("virtualCount")
        mVm.virtualLikeCount = bundle.getLong("virtualLikeCount")
        mVm.liveStatus = bundle.getInt("liveStatus")
        mVm.channel = bundle.getString("channel", "")
        // These doubles feed the 16:9 check in initView.
        mVm.originWidth = bundle.getDouble("width")
        mVm.originHeight = bundle.getDouble("height")
        mVm.shareContent = bundle.getString("shareContent", "")

        val bundleTrack = Bundle()
        bundleTrack.putString("page_name", mVm.channel)
        AnalyticsHelper.logEventWithBundle("livestream_page_view", bundleTrack)

        observeEvents()
        mVm.sendPeriodicWatchCountEvent()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The window setup is reapplied after rotation, in the same way as in onCreate.
        StatusBarHelper.initWindow(window)
    }

    override fun createObserver() {
        val mVm = mViewModel
        mVm.giveLikeLiveData.observe(this) {
            val binding = mBinding
            // A like response switches the icon to its clicked drawable and shows the returned
            // value as the count.
            binding.ivHistoryBack.getIvLike().setImageResource(R.drawable.img_live_like_click)
            binding.ivHistoryBack.getTvLike().text = it.toString()
        }

        mVm.filterChatContentLiveData.observe(this) {
            if (it != null) {
                val content = it.obj
                if (content != null) {
                    // Only chatCode "0" builds a SEND_MESSAGE payload and sends it as JSON over
                    // the socket. If the socket is null, nothing is sent. Any other code shows
                    // chatContent as a toast.
                    if (content.chatCode == "0") {
                        val data = MessageData(
                            "",
                            content.chatId,
                            "SEND_MESSAGE",
                            content.chatContent,
                            MessageAttributes("", "")
                        )
                        mViewModel.socket?.send(
                            GsonUtil.createGson().toJson(data)
                        )
                    } else {
                        ToastUtils.show(
                            content.chatContent
                        )
                    }
                }
            }
        }

        mVm.refreshChatListLiveData.observe(this) { unit: Unit? ->
            if (mViewModel.messageData.isNotEmpty()) {
                mBinding.rvMessage.visibility = View.VISIBLE
                adapter?.notifyDataSetChanged()
                mBinding.rvMessage.post {
                    mBinding.rvMessage.scrollToPosition((adapter?.itemCount).ifNull(1) - 1)
                }
            } else {
                mBinding.rvMessage.visibility = View.GONE
            }
        }

        mVm.liveInfoLiveData.observe(this) {
            if (it != null) {
                val watchCount = it.virtualCount.toIntCatching()
                val likeCount = it.virtualLikeCount.toIntCatching()
                // The same text goes to both the top label and the header, so it shows in either
                // orientation.
                val watchText = "$watchCount ${getString(R.string.live_views)}"
                mBinding.tvTopDate.text = watchText
                mBinding.llHeader.tvViewCount.text = watchText
                mBinding.ivHistoryBack.getTvLike().text =
                    "$likeCount".formatNumber()
            }
        }

        // The chat history is requested only after all four observers above are attached.
        mVm.getChatRecordApi()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val binding = mBinding
        if (binding.ivHistoryBack.isFullScreen) {
            binding.ivHistoryBack.startFullScreen(false)
        }
    }

    override fun onDestroy() {
        // Teardown runs before super: the player is released, the exit event is posted, then the
        // socket is closed with 1000, the WebSocket normal-closure code.
        mBinding.ivHistoryBack.destroy()
        EventBus.getDefault().post("live_room_exit")
        mViewModel.socket?.close(1000, "123")
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Each resume registers the watcher, and the matching onPause calls exitLiveApi, so the
        // two calls alternate with foreground time.
        mViewModel.addAwsWatcherUserApi()
    }

    override fun onPause() {
        super.onPause()
        mViewModel.exitLiveApi()
        mBinding.ivHistoryBack.pause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.initWindow(window)
    }

    fun initChatList() {
        // The adapter receives mViewModel.messageData itself. The refresh paths notify the adapter
        // instead of handing it a new list.
        adapter = MessageListAdapter(this, mViewModel.messageData)
        val rv = mBinding.rvMessage
        val layoutManager: LinearLayoutManager = WrapContentLinearLayoutManager(this)
        // stackFromEnd keeps the newest messages at the bottom. The null item animator stops
        // notifyItemChanged from animating the refreshed row.
        layoutManager.stackFromEnd = true
        rv.layoutManager = layoutManager
        rv.adapter = adapter
        rv.setHasFixedSize(true)
        rv.itemAnimator = null
    }

    fun initPlayer() {
        val mVm = mViewModel
        mBinding.ivHistoryBack.setVideoPath(mVm.playbackUrl)

        // Four settings are copied from the view model's default config into a new PlayerConfig.
        val playerConfig = PlayerConfig.Builder()
            .setLooping(mVm.defaultPlayerConfig.isLooping())
            .setMute(mVm.defaultPlayerConfig.isMute())
            .setScreenScaleType(mVm.defaultPlayerConfig.getScreenScaleType())
            .setRenderViewFactory(mVm.defaultPlayerConfig.getRenderViewFactory(this))
            .build()

        mBinding.ivHistoryBack.setPlayerConfig(playerConfig)
    }

    fun observeEvents() {
        lifecycleScope.launch {
            // Events are collected only while the activity is at least resumed. Collection stops
            // below that state and restarts on the next resume.
            mViewModel.eventFlow.flowWithLifecycle(
                lifecycle,
                Lifecycle.State.RESUMED
            ).collectLatest { event ->
                if (event is DataEvent) {
                    when (event.tag) {
                        "EVENT_REFRESH_WATCH_COUNT" -> {
                            mViewModel.getWatchCountApi()
                        }
                        "EVENT_REFRESH_CHAT_LIST" -> {
                            // A chat refresh event re-binds only the last row, then scrolls to it
                            // after layout.
                            adapter?.notifyItemChanged((adapter?.itemCount).ifNull(1) - 1)
                            mBinding.rvMessage.post {
                                mBinding.rvMessage.scrollToPosition((adapter?.itemCount).ifNull(1) - 1)
                            }
                        }
                    }
                }
            }
        }
    }

    fun setTransparentStatusBar() {
        this.window.apply {
            // The layout is drawn behind a transparent status bar, and the screen is kept on while
            // this window is shown.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
