package cn.com.torrovo.signals.live.history.view

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import cn.com.torrovo.R
import cn.com.torrovo.signals.live.history.base.PlayerConfig

/**
 * The replay player of a past live stream: the video (the platform's VideoView) under a bar with
 * the like, chat, share and full screen buttons. Full screen turns the activity to landscape.
 */
class NormalVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnShareListener {
        fun onShare()
    }

    interface OnMessageVisibleListener {
        fun onMessageVisible(visible: Boolean)
    }

    interface MessageListener {
        fun onMessageClick()
    }

    interface OnLikeListener {
        fun onLike()
    }

    private val videoView = VideoView(context)
    private val ivLike = ImageView(context).apply { setImageResource(R.drawable.img_live_heart) }
    private val tvLike = TextView(context)
    private val ivChat = ImageView(context).apply { setImageResource(R.drawable.img_live_open_chat) }
    private val tvMessage = TextView(context).apply { setText(R.string.live_chat) }
    private val ivShare = ImageView(context).apply { setImageResource(R.drawable.bitmap2_add_ce35728) }
    private val ivFullscreen = ImageView(context).apply { setImageResource(R.drawable.bitmap2_add_cffffff) }

    private var config: PlayerConfig = PlayerConfig.Builder().build()
    private var messageVisible = true
    private var onFullScreenChange: ((Boolean) -> Unit)? = null
    private var onShareListener: OnShareListener? = null
    private var onMessageVisibleListener: OnMessageVisibleListener? = null
    private var messageListener: MessageListener? = null
    private var onLikeListener: OnLikeListener? = null

    var isFullScreen = false
        private set

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        val bar = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            listOf(tvMessage, ivChat, ivShare, ivLike, tvLike, ivFullscreen).forEach {
                addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            (tvMessage.layoutParams as LinearLayout.LayoutParams).weight = 1f
        }
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        videoView.setOnPreparedListener { player ->
            player.isLooping = config.isLooping()
            if (config.isMute()) player.setVolume(0f, 0f)
        }
        ivLike.setOnClickListener { onLikeListener?.onLike() }
        tvMessage.setOnClickListener { messageListener?.onMessageClick() }
        ivShare.setOnClickListener { onShareListener?.onShare() }
        ivChat.setOnClickListener {
            messageVisible = !messageVisible
            ivChat.setImageResource(if (messageVisible) R.drawable.img_live_open_chat else R.drawable.img_live_close_chat)
            onMessageVisibleListener?.onMessageVisible(messageVisible)
        }
        ivFullscreen.setOnClickListener { startFullScreen(!isFullScreen) }
    }

    fun setVideoPath(path: String?) = videoView.setVideoPath(path)

    fun setPlayerConfig(config: PlayerConfig) {
        this.config = config
    }

    fun start() = videoView.start()

    fun pause() = videoView.pause()

    fun destroy() = videoView.stopPlayback()

    fun getIvLike(): ImageView = ivLike

    fun getTvLike(): TextView = tvLike

    fun setFullscreenVisible(visibility: Int) {
        ivFullscreen.visibility = visibility
    }

    /** Turns the activity to landscape (full screen) or back to portrait, and tells the listener. */
    fun startFullScreen(landscape: Boolean) {
        isFullScreen = landscape
        (context as? Activity)?.requestedOrientation =
            if (!landscape) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else if (config.enableOrientation) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        onFullScreenChange?.invoke(landscape)
    }

    /** Back leaves full screen first, and closes the page from portrait. */
    fun handleBack() {
        if (isFullScreen) startFullScreen(false) else (context as? Activity)?.finish()
    }

    fun setOnFullScreenChangeListener(listener: (Boolean) -> Unit) {
        onFullScreenChange = listener
    }

    fun setOnShareListener(listener: OnShareListener?) {
        onShareListener = listener
    }

    fun setOnMessageVisibleListener(listener: OnMessageVisibleListener?) {
        onMessageVisibleListener = listener
    }

    fun setMessageListener(listener: MessageListener?) {
        messageListener = listener
    }

    fun setOnLikeListener(listener: OnLikeListener?) {
        onLikeListener = listener
    }
}
