/*
 * Plays a live video stream and keeps its chat, like count, watch count and promo entries in step
 * with the view model, switching between a portrait layout and a landscape full-screen layout.
 * initParam copies the launch extras into the view model and starts the event collection. initView
 * fills the counters, binds the video surface so loading and playback begin once the surface
 * exists, and installs a player listener that toggles the loading and ended overlays. LiveData
 * observers and the view model's event flow drive later UI refreshes, and view clicks go through
 * onClick. Full-screen state lives in mViewModel.isFullScreen, which enterFullScreen and
 * exitFullScreen flip together with orientation, bar visibility, the heart offset and the chat
 * constraints.
 */
package cn.com.torrovo.signals.live

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.discover.Content
import cn.com.torrovo.data.discover.LiveInfoDetailBean
import cn.com.torrovo.page.MessageAttributes
import cn.com.torrovo.page.MessageData
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.signals.model.LiveViewModel
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.MediaPlayer
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.Quality
import java.nio.ByteBuffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AnalyticsHelper
import unnamed.AppJumper
import unnamed.DimensionUtils
import unnamed.FullScreenHelper
import unnamed.LiveActivityBinding
import unnamed.MessageListAdapter
import unnamed.PromoAdapter
import unnamed.ToastUtils
import unnamed.StatusBarHelper
import unnamed.SurfaceHelper
import unnamed.UserSession
import unnamed.WebUrls
import unnamed.ifNull
import org.greenrobot.eventbus.EventBus
import unnamed.noRepeat

/**
 * Both type parameters are bounded, so mBinding exposes the live layout's views and mViewModel the
 * live state; the class is open, so subclasses may override ce35728 and getActivityDialog.
 */
open class NewLivingPlayerActivityMain<VB : LiveActivityBinding, VM : LiveViewModel> : BaseMvvmActivity<VB, VM>() {

    /**
     * Resolves the resource id only on first read of ce35728 and then caches it.
     */
    private val ceColorLazy = lazy(::getCeColorRes)

    /**
     * The player is created on first read of mediaPlayer; onDestroy reads it to release it, so it
     * would also be created there if nothing read it earlier.
     */
    private val mediaPlayerLazy = lazy(::createMediaPlayer)
    /**
     * The promo dialog is built around getPromoAdapter(), and the item click listener from
     * initListener reads items from that same adapter instance.
     */
    private val promoAdapterLazy = lazy(::createPromoAdapter)
    private val activityDialogLazy = lazy(::createActivityDialog)
    /**
     * Built once and reused; each tvMessage tap replaces its send listener before showing it.
     */
    private val inputDialogLazy = lazy(::createInputDialog)

    /**
     * Stays null until initMessageList runs, which is why the chat refresh handler and
     * scrollChatToEnd use safe calls on it.
     */
    var messageAdapter: MessageListAdapter? = null
    /**
     * Guards onVideoSizeChanged, so only the first reported video size resizes the surface.
     */
    var firstVideoSize = true

    private val inputDialog: InputTextMsgDialog get() = inputDialogLazy.value
    val mediaPlayer: MediaPlayer get() = mediaPlayerLazy.value

    /**
     * Holds a color resource id, not a color value; the like handler turns it into a color with
     * ContextCompat.getColor.
     */
    open val ce35728: Int get() = ceColorLazy.value

    /**
     * Does nothing unless full screen is on, so close and action buttons can call it
     * unconditionally. It restores the saved system UI flags and portrait orientation, swaps the
     * full-screen bars for the portrait bar, and shows the chat-side promo icon only when
     * isHavePromo is set. It slides the heart layout back to 0 and moves the chat list to 86dp
     * above the root bottom.
     */
    fun exitFullScreen() {
        if (mViewModel.isFullScreen) {
            mViewModel.isFullScreen = false
            requestedOrientation = getPortraitOrientation()
            FullScreenHelper.setStatusBarVisible(this, true)
            FullScreenHelper.unlockScreenOrientation(this)
            // mSystemUiVisibility is refreshed only when enterFullScreen ran with isButton = true;
            // otherwise the value stored earlier is restored.
            window.decorView.systemUiVisibility = mViewModel.mSystemUiVisibility
            // Posted so the video view is re-fitted after the orientation change has been laid
            // out.
            postLayoutUpdate()
            mBinding.portraitBar.visibility = View.VISIBLE
            mBinding.layoutFullScreen.root.visibility = View.GONE
            mBinding.fullScreenBar.visibility = View.GONE
            mBinding.fullscreen2.visibility = View.GONE
            mBinding.fullscreen.visibility = View.VISIBLE
            mBinding.fullTips.visibility = View.GONE
            mBinding.tvGetIt.visibility = View.GONE
            if (mViewModel.isHavePromo) {
                mBinding.ivMessageLeft.visibility = View.VISIBLE
            } else {
                mBinding.ivMessageLeft.visibility = View.GONE
            }
            mBinding.ivLeft.visibility = View.GONE
            animateTranslationX(DimensionUtils.dp2px(0f).toFloat())
            applyChatConstraints(DimensionUtils.dp2px(86).toInt())
        }
    }

    private fun getCeColorRes(): Int {
        return R.color.ce35728
    }

    private fun createMediaPlayer(): MediaPlayer = MediaPlayer(this)

    /**
     * enterFullScreen and exitFullScreen take their orientations from these two helpers.
     */
    fun getPortraitOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun getLandscapeOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * The adapter is bound to the view model's messageList itself, so messages are added in the
     * view model and redrawn when the "EVENT_REFRESH_CHAT_LIST" event arrives. stackFromEnd keeps
     * the newest messages at the bottom. With itemAnimator set to null, full refreshes redraw
     * without item animations.
     */
    fun initMessageList() {
        messageAdapter = MessageListAdapter(this, mViewModel.messageList)
        mBinding.rvMessage.apply {
            layoutManager = WrapContentLinearLayoutManager(this@NewLivingPlayerActivityMain).apply {
                stackFromEnd = true
            }
            adapter = messageAdapter
            setHasFixedSize(true)
            itemAnimator = null

        }
    }

    /**
     * Each observer is bound to this activity's lifecycle and hands its value to one private
     * handler further down.
     */
    override fun createObserver() {
        super.createObserver()
        //获取用户点击给过滤后的内容，发给服务端
        mViewModel.filterChatContentLiveData.observe(this) { content ->
            handleChatContent(content)
        }
        //获取直播间数据
        mViewModel.liveInfoLiveData.observe(this) { data ->
            updateVirtualCounts(data)
        }
        //更新直播点赞数据
        mViewModel.giveLikeLiveData.observe(this) { totalCount ->
            updateLikeCount(totalCount)
        }
        //更新刷新活动二次弹框数据
        mViewModel.refreshLivePromoListLiveData.observe(this) { response ->
            updatePromoVisibility(response)
        }
        //查询账户类型接口数据回调
        mViewModel.mT4AccountTypeObjLiveData.observe(this) { mt4AccountTypeObj ->
            handleMt4AccountType(mt4AccountTypeObj)
        }
    }

    /**
     * Built lazily on first call and reused; subclasses may return a different dialog.
     */
    open fun getActivityDialog(): BottomListDialog = activityDialogLazy.value

    /**
     * Posting to videoContainer defers updateVideoLayout until after the next layout pass, so the
     * sizes it reads reflect the new orientation.
     */
    fun postLayoutUpdate() {
        mBinding.videoContainer.post {
            updateVideoLayout()
        }
    }


    /**
     * 监听点击事件
     */

    override fun initListener() {
        // The activity itself handles all these clicks through onClick by view id; tvAction is
        // left out because setupLiveButtons sets its listeners.
        super.initListener()
        mBinding.fullTips.setOnClickListener(this)
        mBinding.tvGetIt.setOnClickListener(this)
        mBinding.ivShare.setOnClickListener(this)
        mBinding.ivLeft.setOnClickListener(this)
        mBinding.ivMessageLeft.setOnClickListener(this)
        mBinding.ivMessage.setOnClickListener(this)
        mBinding.ivClose.setOnClickListener(this)
        mBinding.ivFinish.setOnClickListener(this)
        mBinding.layoutFullScreen.ivFinish2.setOnClickListener(this)
        mBinding.ivLike.setOnClickListener(this)
        mBinding.fullscreen.setOnClickListener(this)
        mBinding.fullscreen2.setOnClickListener(this)
        mBinding.tvMessage.setOnClickListener(this)
        getPromoAdapter().setOnItemClickListener(object : PromoAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // getOrNull yields null for an out-of-range position; the name and event id then
                // fall back through ifNull, and a null jump model is passed on.
                val item = getPromoAdapter().getData().getOrNull(position)
                val bundle = Bundle().apply{
                    putString("promo_name",item?.eventsName.ifNull())
                }
                AnalyticsHelper.logEventWithParams("livestream_promo_button_click_2", bundle)
                AppJumper.dispatchPush(this@NewLivingPlayerActivityMain,item?.appJumpDefModel)
                mViewModel.eventsAddClicksCountApi(item?.eventId.ifNull())
                // After dispatching the jump, the dialog is closed and full screen is left.
                getActivityDialog().dismiss()
                exitFullScreen()
            }
        })
    }

    /**
     * When the intent has no extras, the method returns before the page-view log, the event
     * collection and the periodic watch-count event, so none of them run.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        mViewModel.pageType = LiveViewModel.PageType.NewLivingPlayer
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
        val extras = intent.extras ?: return
        mViewModel.channelId = extras.getLong("channelId")
        mViewModel.roomId = extras.getLong("roomId")
        // A missing string extra becomes "", and a missing number becomes 0 or 0.0 through the
        // Bundle defaults; width and height of 0.0 later hide the full-screen hint.
        mViewModel.roomArn = extras.getString("roomArn", "")
        mViewModel.messageNode = extras.getString("messageNode", "")
        mViewModel.playbackUrl = extras.getString("playbackUrl", "")
        mViewModel.virtualCount = extras.getLong("virtualCount")
        mViewModel.virtualLikeCount = extras.getLong("virtualLikeCount")
        mViewModel.liveStatus = extras.getInt("liveStatus")
        mViewModel.channel = extras.getString("channel", "")
        mViewModel.originWidth = extras.getDouble("width")
        mViewModel.originHeight = extras.getDouble("height")
        mViewModel.shareContent = extras.getString("shareContent", "")
        val bundle = Bundle().apply {
            putString("page_name", mViewModel.channel)
        }
        AnalyticsHelper.logEventWithParams("livestream_page_view", bundle)

        // Event collection starts here, before initView builds the chat list, which is why
        // messageAdapter is accessed with safe calls.
        collectEventFlow()
        mViewModel.sendPeriodicWatchCountEvent()
    }

    override fun initTheme() {
        super.initTheme()
        applyWindowFlags()
    }

    /**
     * Lets the layout extend under a transparent, window-drawn status bar and keeps the screen on
     * while this window is shown.
     */
    private fun applyWindowFlags() {
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun initView() {
        mBinding.tvWatchCount.text = mViewModel.virtualCount.toString()
        mBinding.layoutFullScreen.tvWatchCount.text = mViewModel.virtualCount.toString()
        mBinding.tvLikeCount.text = mViewModel.virtualLikeCount.toString()

        // Only an exact 16.0 by 9.0 pair from the extras shows the full-screen hint, button and
        // tvGetIt. For example, width 1920 and height 1080 hide all three even though the ratio is
        // the same.
        val isMatch = mViewModel.originHeight == 9.0 && mViewModel.originWidth == 16.0
        mBinding.fullTips.visibility = if (isMatch) {
            View.VISIBLE
        } else {
            View.GONE
        }
        mBinding.fullscreen.visibility = if (isMatch) {
            View.VISIBLE
        } else {
            View.GONE
        }
        mBinding.tvGetIt.visibility = if (isMatch) {
            View.VISIBLE
        } else {
            View.GONE
        }

        initMessageList()

        // Loading and playback wait for the surface callback, and the surface is set before load
        // so the first frames have a target.
        SurfaceHelper.bindSurface(mBinding.videoView) {
            mediaPlayer.setSurface(it)
            mediaPlayer.load(Uri.parse(mViewModel.playbackUrl))
            mediaPlayer.play()
        }

        // Only seek completion, state changes and size changes are handled; the other callbacks
        // are empty.
        mediaPlayer.addListener(object : com.amazonaws.ivs.player.Player.Listener() {
            override fun onCue(cue: Cue) {}
            override fun onDurationChanged(durationMs: Long) {}
            override fun onError(exception: PlayerException) {}
            override fun onMetadata(type: String, data: ByteBuffer) {}
            override fun onQualityChanged(currentQuality: Quality) {}
            override fun onRebuffering() {}
            override fun onSeekCompleted(position: Long) {
                mBinding.loadingView.visibility = View.GONE
                mBinding.endedLayout.visibility = View.GONE
            }

            override fun onStateChanged(state: com.amazonaws.ivs.player.Player.State) {
                when (state) {
                    com.amazonaws.ivs.player.Player.State.BUFFERING -> {
                        mBinding.loadingView.visibility = View.VISIBLE
                    }

                    com.amazonaws.ivs.player.Player.State.READY -> {
                        // Calls play again on every READY, so playback resumes whenever the player
                        // becomes ready after loading or buffering.
                        mediaPlayer.play()
                        mBinding.loadingView.visibility = View.INVISIBLE
                    }

                    com.amazonaws.ivs.player.Player.State.IDLE -> {
                        mBinding.loadingView.visibility = View.INVISIBLE
                    }

                    com.amazonaws.ivs.player.Player.State.PLAYING -> {
                        mBinding.loadingView.visibility = View.INVISIBLE
                    }

                    // Only liveStatus 1 from the launch extras switches to the ended screen,
                    // hiding video, chat, bars and counters; any other status just clears the
                    // loading and ended overlays.
                    com.amazonaws.ivs.player.Player.State.ENDED -> {
                        if (mViewModel.liveStatus == 1){
                            ToastUtils.show(getString(R.string.streaming_has_ended))
                            mBinding.endedLayout.visibility = View.VISIBLE
                            mBinding.loadingView.visibility = View.GONE
                            mBinding.topLayout.visibility = View.GONE
                            mBinding.tvWatchCount.visibility = View.GONE
                            mBinding.layoutFullScreen.tvWatchCount.visibility = View.GONE
                            mBinding.bottomLayout.visibility = View.GONE
                            mBinding.videoContainer.visibility = View.GONE
                            mBinding.rvMessage.visibility = View.GONE
                            mBinding.layoutFullScreen.root.visibility = View.GONE
                        }else{
                            mBinding.loadingView.visibility = View.GONE
                            mBinding.endedLayout.visibility = View.GONE
                        }
                    }
                }
            }

            // firstVideoSize is cleared after every call. If 1280x720 is reported first and
            // 640x360 later, only 1280x720 resizes the surface.
            override fun onVideoSizeChanged(width: Int, height: Int) {
                if (firstVideoSize) {
                    updateSurfaceSize(width, height)
                }
                firstVideoSize = false
            }
        })

        setupLiveButtons()
    }

    /**
     * Clones the root's current constraints and reconnects only the chat list's bottom to the root
     * bottom with the given margin: 86dp in portrait and 20dp in full screen.
     */
    fun applyChatConstraints(margin: Int) {
        ConstraintSet().apply {
            clone(mBinding.clRoot)
            connect(R.id.rvMessage, ConstraintSet.BOTTOM, R.id.clRoot, ConstraintSet.BOTTOM, margin)
            applyTo(mBinding.clRoot)
        }
    }

    /**
     * The offset is negated, so a positive value moves the heart layout left over 100ms: 36dp in
     * full screen, 0 in portrait.
     */
    fun animateTranslationX(offset: Float) {
        ObjectAnimator.ofFloat(mBinding.heartLayout, "translationX", -offset).apply {
            duration = 100
            start()
        }
    }

    fun updateSurfaceSize(videoWidth: Int, videoHeight: Int) {
        // A zero dimension would make the ratio zero or infinite, so the call returns without
        // touching the layout.
        if (videoWidth == 0 || videoHeight == 0) return
        val videoRatio = videoWidth.toFloat() / videoHeight
        val container = mBinding.videoContainer
        var targetWidth = container.width
        var targetHeight = container.height

        // Square or wide video fills the container width, or the container height when the
        // width-based height would overflow. Tall video fills the container height,
        // e.g. 720x1280 in a 600-high container gets width 600 * 0.5625 = 337.
        if (videoRatio >= 1f) {
            // Wide example: a 1920x1080 video in a 1080x600 container has ratio 1.78, giving
            // height 607, which is taller than 600. The height is therefore clamped to 600 and the
            // width becomes 1066.
            targetHeight = (targetWidth / videoRatio).toInt()
            if (targetHeight > container.height) {
                targetHeight = container.height
                targetWidth = (targetHeight * videoRatio).toInt()
            }
        } else {
            targetWidth = (targetHeight * videoRatio).toInt()
        }

        val layoutParams = mBinding.videoView.layoutParams
        layoutParams.width = targetWidth
        layoutParams.height = targetHeight
        mBinding.videoView.layoutParams = layoutParams
    }

    /**
     * Picks one of three states when called: logged out leads to login, logged in without a live
     * account leads to account opening, and anything else leads to the deposit page. Portrait and
     * full-screen action buttons get the same text, background and handler. In this class only
     * initView calls it, so the labels reflect the session state at that moment.
     */
    fun setupLiveButtons() {
        if (!UserSession.isLogin()) {
            mBinding.tvJourney.text = getString(R.string.start_your_investing_journey)
            mBinding.layoutFullScreen.tvJourney.text = getString(R.string.start_your_investing_journey)
            mBinding.tvAction.text = getString(R.string.start)
            mBinding.layoutFullScreen.tvAction.text = getString(R.string.start)
            mBinding.tvAction.background = ContextCompat.getDrawable(this, R.drawable.shape_ce35728_r4)
            mBinding.layoutFullScreen.tvAction.background = ContextCompat.getDrawable(this, R.drawable.shape_ce35728_r4)
            mBinding.tvAction.setOnClickListener {
                exitFullScreen()
                startActivity(Intent(this, LoginActivity::class.java))
                AnalyticsHelper.logEvent("livestream_start_button")
            }
            mBinding.layoutFullScreen.tvAction.setOnClickListener {
                exitFullScreen()
                startActivity(Intent(this, LoginActivity::class.java))
                AnalyticsHelper.logEvent("livestream_start_button")
            }
        } else if (!UserSession.hasLiveAccount()) {
            mBinding.tvJourney.text = getString(R.string.open_live_account_in_minutes)
            mBinding.layoutFullScreen.tvJourney.text = getString(R.string.open_live_account_in_minutes)
            mBinding.tvAction.text = getString(R.string.go_live)
            mBinding.layoutFullScreen.tvAction.text = getString(R.string.go_live)
            mBinding.tvAction.background = ContextCompat.getDrawable(this, R.drawable.shape_ce35728_r4)
            mBinding.layoutFullScreen.tvAction.background = ContextCompat.getDrawable(this, R.drawable.shape_ce35728_r4)
            mBinding.tvAction.setOnClickListener {
                if (SpManager.isSpecialAccount()) {
                    AppJumper.openAccountToKyc(this)
                } else {
                    // The account type result returns through mT4AccountTypeObjLiveData to
                    // handleMt4AccountType, which opens the account guide.
                    mViewModel.queryStAccountTypeApi()
                }
                exitFullScreen()
                AnalyticsHelper.logEvent("livestream_go_live_button")
            }
            mBinding.layoutFullScreen.tvAction.setOnClickListener {
                if (SpManager.isSpecialAccount()) {
                    AppJumper.openAccountToKyc(this)
                } else {
                    mViewModel.queryStAccountTypeApi()
                }
                exitFullScreen()
                AnalyticsHelper.logEvent("livestream_go_live_button")
            }
        } else {
            mBinding.tvJourney.text = getString(R.string.enjoy_your_investing_journey)
            mBinding.layoutFullScreen.tvJourney.text = getString(R.string.enjoy_your_investing_journey)
            mBinding.tvAction.text = getString(R.string.deposit)
            mBinding.layoutFullScreen.tvAction.text = getString(R.string.deposit)
            mBinding.tvAction.background = ContextCompat.getDrawable(this, R.drawable.shape_ce35728_r4)
            mBinding.layoutFullScreen.tvAction.background = ContextCompat.getDrawable(this, R.drawable.shape_ce35728_r4)
            mBinding.tvAction.setOnClickListener {
                exitFullScreen()
                NewHtmlActivity.startPage(this, WebUrls.getDepositUrl())
                AnalyticsHelper.logEvent("livestream_deposit_button")
            }
            mBinding.layoutFullScreen.tvAction.setOnClickListener {
                exitFullScreen()
                NewHtmlActivity.startPage(this, WebUrls.getDepositUrl())
                AnalyticsHelper.logEvent("livestream_deposit_button")
            }
        }
    }

    private fun createInputDialog(): InputTextMsgDialog {
        return InputTextMsgDialog.Builder(this).build()
    }

    fun getPromoAdapter(): PromoAdapter = promoAdapterLazy.value

    private fun createPromoAdapter(): PromoAdapter {
        return PromoAdapter(this, mViewModel.activeData)
    }

    /**
     * The dialog reuses the lazily built promo adapter, so promo data refreshed in
     * mViewModel.activeData is what the dialog lists.
     */
    private fun createActivityDialog(): BottomListDialog {
        return BottomListDialog.BottomListDialogBuilder(this)
            .setTitle(getString(R.string.promo))
            .setAdapter(getPromoAdapter())
            .build()
    }

    /**
     * The portrait and full-screen variants of the close, promo and full-screen buttons share
     * handlers.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Passes isButton = true so the current system UI flags are saved for exitFullScreen
            // to restore.
            R.id.fullTips -> {
                mBinding.fullTips.visibility = View.GONE
                mBinding.tvGetIt.visibility = View.GONE
                enterFullScreen(true)
            }

            R.id.iv_left -> {
                getActivityDialog().show()
                AnalyticsHelper.logEvent("livestream_promo_button_click_1")
            }

            R.id.ivMessageLeft -> {
                getActivityDialog().show()
                AnalyticsHelper.logEvent("livestream_promo_button_click_1")
            }

            // Visibility follows the toggled view model flag, and the icon is swapped to match it.
            R.id.ivMessage -> {
                mViewModel.isShowMessage = !mViewModel.isShowMessage
                if (mViewModel.isShowMessage) {
                    mBinding.rvMessage.visibility = View.VISIBLE
                    mBinding.ivMessage.setImageResource(R.drawable.img_live_open_chat)
                } else {
                    mBinding.rvMessage.visibility = View.GONE
                    mBinding.ivMessage.setImageResource(R.drawable.img_live_close_chat)
                }
            }

            // All three close buttons log the close event, leave full screen and finish the
            // activity.
            R.id.ivFinish -> {
                AnalyticsHelper.logEvent("livestream_page_view_close")
                exitFullScreen()
                finish()
            }

            R.id.ivFinish2 -> {
                AnalyticsHelper.logEvent("livestream_page_view_close")
                exitFullScreen()
                finish()
            }

            R.id.ivClose -> {
                AnalyticsHelper.logEvent("livestream_page_view_close")
                exitFullScreen()
                finish()
            }

            R.id.ivLike -> {
                // Each tap draws one heart in the ce35728 color and sends a like count of 1. The
                // server total returns through giveLikeLiveData to updateLikeCount.
                mBinding.heartLayout.addHeart(ContextCompat.getColor(this, ce35728))
                mViewModel.giveLikesApi(1)
                val bundle = Bundle().apply{
                    putString("like_button","like button")
                }
                AnalyticsHelper.logEventWithParams("livestream_like_button_click", bundle)
            }

            // fullscreen and fullscreen2 both toggle full screen based on the current flag, and
            // both dismiss the first-time hint.
            R.id.fullscreen -> {
                mBinding.fullTips.visibility = View.GONE
                mBinding.tvGetIt.visibility = View.GONE
                if (!mViewModel.isFullScreen) {
                    enterFullScreen(true)
                } else {
                    exitFullScreen()
                }
            }

            R.id.fullscreen2 -> {
                mBinding.fullTips.visibility = View.GONE
                mBinding.tvGetIt.visibility = View.GONE
                if (!mViewModel.isFullScreen) {
                    enterFullScreen(true)
                } else {
                    exitFullScreen()
                }
            }

            R.id.tvGetIt -> {
                mBinding.fullTips.visibility = View.GONE
                mBinding.tvGetIt.visibility = View.GONE
            }

            R.id.ivShare -> {
                noRepeat {
                    shareLive()
                }
            }

            // Logged-out users are sent to login. A second tap while the dialog is open is
            // ignored. A null or blank message is never sent, and other text goes to
            // filterChatContentApi, whose result comes back through handleChatContent.
            R.id.tvMessage -> {
                if (!UserSession.isLogin()) {
                    openActivity(LoginActivity::class.java)
                    return
                }
                if (inputDialog.isShowDialog()) {
                    return
                }
                inputDialog.setOnTextSendListener(object : InputTextMsgDialog.OnTextSendListener {
                    override fun onTextSend(msg: String?) {
                        if (msg != null && !msg.isBlank()) {
                            mViewModel.filterChatContentApi(msg)
                        }
                    }
                })
                inputDialog.show()
            }

        }
    }


    /**
     * Re-applies the system bar setup after a rotation or other configuration change handled by
     * this activity.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        StatusBarHelper.applySystemBars(window)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.applySystemBars(window)
    }

    /**
     * The exit string is posted before the player is released, and super.onDestroy runs last.
     */
    override fun onDestroy() {
        EventBus.getDefault().post("live_room_exit")
        mediaPlayer.release()
        super.onDestroy()
    }

    /**
     * Only "switch_account" is handled here, by opening MainActivity; other strings go only to
     * super.
     */
    override fun onMsgEvent(msg: String) {
        super.onMsgEvent(msg)
        when (msg) {
            "switch_account" -> openActivity(MainActivity::class.java)
        }
    }

    override fun fitsSystemWindows(): Boolean = false

    override fun useEventBus(): Boolean = true

    /**
     * exitLiveApi runs on every pause, and onResume re-registers the watcher and reloads the
     * stream list, so each resume starts a new watch period.
     */
    override fun onPause() {
        super.onPause()
        mViewModel.exitLiveApi()
    }

    override fun onResume() {
        super.onResume()
        mViewModel.addAwsWatcherUserApi()
        mViewModel.getListByListStreamApi()
    }

    /**
     * Playback is tied to visibility: it plays on start and pauses on stop.
     */
    override fun onStart() {
        super.onStart()
        mediaPlayer.play()
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer.pause()
    }

    /**
     * isButton = false skips saving the system UI flags, so a later exit restores whatever was
     * saved last. The method hides the system bars, locks landscape, swaps in the full-screen bars
     * and shows ivLeft only when isHavePromo is set. It shifts the hearts 36dp and lowers the chat
     * list to 20dp above the bottom.
     */
    fun enterFullScreen(isButton: Boolean) {
        mViewModel.isFullScreen = true
        if (isButton) {
            mViewModel.mSystemUiVisibility = window.decorView.systemUiVisibility
        }
        requestedOrientation = getLandscapeOrientation()
        FullScreenHelper.setSystemBarsHidden(this, true)
        FullScreenHelper.hideNavigationBar(this)
        FullScreenHelper.lockScreenOrientation(this)
        postLayoutUpdate()
        mBinding.portraitBar.visibility = View.GONE
        mBinding.layoutFullScreen.root.visibility = View.VISIBLE
        mBinding.fullScreenBar.visibility = View.VISIBLE
        mBinding.fullscreen2.visibility = View.VISIBLE
        mBinding.fullscreen.visibility = View.GONE
        mBinding.ivMessageLeft.visibility = View.GONE
        mBinding.fullTips.visibility = View.GONE
        mBinding.tvGetIt.visibility = View.GONE
        if (mViewModel.isHavePromo){
            mBinding.ivLeft.visibility = View.VISIBLE
        }else{
            mBinding.ivLeft.visibility = View.GONE
        }
        animateTranslationX(DimensionUtils.dp2px(36f).toFloat())
        applyChatConstraints(DimensionUtils.dp2px(20).toInt())
    }

    /**
     * The flow is collected only while the activity is RESUMED. collectLatest drops handling of an
     * older event when a newer one arrives, and events that are not DataEvent, or that carry other
     * tags, are ignored.
     */
    private fun collectEventFlow() {
        lifecycleScope.launch {
            mViewModel.eventFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest { event ->
                    if (event is DataEvent) {
                        when (event.tag) {
                            "EVENT_REFRESH_WATCH_COUNT" -> {
                                mViewModel.getWatchCountApi()
                            }
                            "EVENT_REFRESH_CHAT_LIST" -> {
                                messageAdapter?.notifyDataSetChanged()
                                // The scroll is posted so it runs after the data change has been
                                // laid out.
                                mBinding.rvMessage.post { scrollChatToEnd() }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Scrolls to the last index. For example, 25 messages scroll to position 24; with no adapter,
     * ifNull(1) gives position 0.
     */
    private fun scrollChatToEnd() {
        mBinding.rvMessage.scrollToPosition(
            messageAdapter?.itemCount.ifNull(1) - 1
        )
    }


    /**
     * When chatCode is "0", the filtered text is wrapped as a SEND_MESSAGE message and sent as
     * JSON over the socket, and nothing is sent if the socket is null. Any other code shows
     * chatContent as a toast.
     */
    private fun handleChatContent(content: Content?) {
        content?.obj?.let { chartData ->
            if (chartData.chatCode == "0") {
                val message = MessageData(
                    "",
                    chartData.chatId,
                    "SEND_MESSAGE",
                    chartData.chatContent,
                    MessageAttributes("", "")
                )
                mViewModel.socket?.send(GsonUtil.createGson().toJson(message))
            } else {
                ToastUtils.show(chartData.chatContent)
            }
        }
    }

    /**
     * A null bean leaves the counters unchanged; both watch-count labels and the like label are
     * refreshed together.
     */
    private fun updateVirtualCounts(data: LiveInfoDetailBean?) {
        data?.let { bean ->
            mBinding.tvWatchCount.text = bean.virtualCount.ifNull().toString()
            mBinding.layoutFullScreen.tvWatchCount.text = bean.virtualCount.ifNull().toString()
            mBinding.tvLikeCount.text = bean.virtualLikeCount.ifNull().toString()
        }
    }

    /**
     * Any like response switches the icon to its clicked state and shows the returned total.
     */
    private fun updateLikeCount(totalCount: Long?) {
        mBinding.ivLike.setImageResource(R.drawable.img_live_like_click)
        mBinding.tvLikeCount.text = totalCount.ifNull().toString()
    }

    /**
     * Reads mViewModel.activeData rather than its argument. An empty list hides both promo icons.
     * Otherwise it shows ivLeft in full screen or ivMessageLeft in portrait, and caches
     * isHavePromo for enterFullScreen and exitFullScreen.
     */
    private fun updatePromoVisibility(unit: Unit) {
        if (mViewModel.activeData.isEmpty()) {
            mViewModel.isHavePromo = false
            mBinding.ivLeft.visibility = View.GONE
            mBinding.ivMessageLeft.visibility = View.GONE
        } else {
            mViewModel.isHavePromo = true
            if (mViewModel.isFullScreen) {
                mBinding.ivLeft.visibility = View.VISIBLE
                mBinding.ivMessageLeft.visibility = View.GONE
            } else {
                mBinding.ivLeft.visibility = View.GONE
                mBinding.ivMessageLeft.visibility = View.VISIBLE
            }
        }
    }

    private fun handleMt4AccountType(obj: MT4AccountTypeObj?) {
        obj?.let { AppJumper.openAccountGuide(this, it, 0) }
    }

    /**
     * Passes the video view's own current size as the video size, so its current aspect ratio is
     * re-fitted into the container's new size.
     */
    private fun updateVideoLayout() {
        updateSurfaceSize(
            mBinding.videoView.width,
            mBinding.videoView.height
        )
    }

    /**
     * An empty share text is replaced with the default string and stored back in the view model,
     * so later shares reuse it.
     */
    private fun shareLive() {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            if (TextUtils.isEmpty(mViewModel.shareContent)) {
                mViewModel.shareContent = getString(com.brand.config.R.string.living_share_content)
            }
            putExtra(Intent.EXTRA_TEXT, mViewModel.shareContent)
        }

        startActivityForResult(shareIntent, 1000)
        AnalyticsHelper.logEvent("livestream_share_button_click")
    }
}
