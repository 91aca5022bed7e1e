/*
 * Implements the controls of a video player view. It maps the player's integer states to icons,
 * the loading spinner and the error layout, keeps the seek bar and time labels in step with
 * playback, and turns drags on the video surface into seeking, brightness or volume changes. A
 * java.util.Timer ticks every 300 ms on a background thread and posts a weakly referenced runnable
 * so updateProgress runs on the UI thread. A second, one-shot timer is restarted on prepare,
 * surface taps and seek-bar release. Touch fields are captured on ACTION_DOWN, read on each
 * ACTION_MOVE and committed on ACTION_UP, so a gesture's mode stays fixed once chosen.
 */
package cn.com.obmerel.signals.live.history.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView
import cn.com.obmerel.R
import cn.com.obmerel.signals.live.history.base.BaseVideoView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import unnamed.BrightnessDialog
import unnamed.ScreenUtil2
import unnamed.SeekDialog
import unnamed.VolumeDialog
import unnamed.intOrZero
import unnamed.longOrZero

/**
 * Acts as its own click, seek-bar and touch listener; the init block at the end registers this
 * instance on every control.
 */
class NormalVideoView @JvmOverloads constructor(val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseVideoView(mContext, attrs, defStyleAttr), OnClickListener, OnSeekBarChangeListener, OnTouchListener {
    private var mBrightnessDialog: BrightnessDialog? = null
    private var mVolumeDialog: VolumeDialog? = null

    /**
     * Each view is looked up on first access, which for most of them is the init block.
     */
    private val seekbar: SeekBar by lazy { findViewById(R.id.seekbar) }
    private val fullscreen: ImageView by lazy { findViewById(R.id.fullscreen) }
    private val fullscreen2: ImageView by lazy { findViewById(R.id.fullscreen2) }
    private val start: ImageView by lazy { findViewById(R.id.start) }
    private val ivShare: ImageView by lazy { findViewById(R.id.ivShare) }
    private val ivMessage: ImageView by lazy { findViewById(R.id.ivMessage) }
    val ivLike: ImageView by lazy { findViewById(R.id.ivLike) }
    private val tvMessage: TextView by lazy { findViewById(R.id.tvMessage) }
    private val current: TextView by lazy { findViewById(R.id.current) }
    private val total: TextView by lazy { findViewById(R.id.total) }
    private val loading: ProgressBar by lazy { findViewById(R.id.loading) }
    private val failedLayout: RelativeLayout by lazy { findViewById(R.id.failed_layout) }
    val tvLike: TextView by lazy { findViewById(R.id.tvLike) }
    private val surfaceView: FrameLayout by lazy { findViewById(R.id.surface_container) }
    private var mSeekDialog: SeekDialog? = null

    /**
     * Runs on the UI thread through ProgressRunnable. Position and duration are truncated to Int
     * milliseconds, and a zero duration divides by 1 so the result is 0. Example: position 30000
     * and duration 120000 give 30000*100/120000 = 25.
     */
    private fun updateProgress() {
        val curProg = mVideoPlayer?.getCurrentPosition().longOrZero().toInt()
        val duration = mVideoPlayer?.getDuration().longOrZero().toInt()
        val p = (curProg * 100 / (if (duration == 0) 1 else duration))

        // Leave the seek bar alone while the user is touching the video
        if (p != 0 && !mTouching) {
            // A computed 0 leaves the bar where it was instead of resetting it.
            seekbar.progress = p
        }

        current.text = ScreenUtil2.formatTime(curProg.toLong())
        total.text = ScreenUtil2.formatTime(duration.toLong())
    }

    /**
     * Both icons route to onFullscreenClick, which picks enter or exit from isFullScreen, so only
     * the visible one matters.
     */
    override fun exitFullscreen() {
        super.exitFullscreen()
        fullscreen.visibility = View.VISIBLE
        fullscreen2.visibility = View.GONE
    }

    override fun enterFullscreen(isReverse: Boolean) {
        super.enterFullscreen(isReverse)
        fullscreen.visibility = View.GONE
        fullscreen2.visibility = View.VISIBLE
    }

    /**
     * States handled: -1 error, 0 idle, 1 preparing, 2 prepared, 3 buffering, 4 buffered, 5
     * playing, 6 released, 7 completed. Any other value changes nothing.
     */
    override fun onStateChanged(newState: Int) {
        when (newState) {
            -1 -> showError()
            0 -> showIdle()
            1 -> showPreparing()
            2 -> showPrepared()
            3 -> showBuffering()
            4 -> showBuffered()
            5 -> showPlaying()
            6 -> showReleased()
            7 -> showCompleted()
        }
    }

    private fun showIdle() {
        cancelProgressTimer()
        updatePlayIcon(0)
        setErrorAndLoadingVisibility(View.GONE, View.GONE)
    }

    /**
     * Zeroes both time labels before the new source reports its duration.
     */
    private fun showPreparing() {
        resetTimeDisplay()
        setErrorAndLoadingVisibility(View.GONE, View.VISIBLE)
    }

    private fun showPrepared() {
        // A duration that is not positive hides the labels and seek bar with INVISIBLE, which
        // keeps their layout space; a positive one shows them.
        val durationVisibility = if (mVideoPlayer?.getDuration().longOrZero() > 0) View.VISIBLE else View.INVISIBLE
        startHideTimer()
        current.visibility = durationVisibility
        total.visibility = durationVisibility
        seekbar.visibility = durationVisibility
        setErrorAndLoadingVisibility(View.GONE, View.GONE)
    }

    private fun showBuffering() {
        setErrorAndLoadingVisibility(View.GONE, View.VISIBLE)
    }

    private fun showBuffered() {
        setErrorAndLoadingVisibility(View.GONE, View.GONE)
    }

    /**
     * Playing is the one state that shows the pause icon and starts the progress ticks.
     */
    private fun showPlaying() {
        updatePlayIcon(5)
        startProgressTimer()
        setErrorAndLoadingVisibility(View.GONE, View.GONE)
    }

    /**
     * Released is the one state that also stops the hide countdown.
     */
    private fun showReleased() {
        updatePlayIcon(6)
        cancelProgressTimer()
        cancelHideTimer()
        setErrorAndLoadingVisibility(View.GONE, View.GONE)
    }

    private fun showError() {
        updatePlayIcon(-1)
        cancelProgressTimer()
        setErrorAndLoadingVisibility(View.VISIBLE, View.GONE)
    }

    private fun showCompleted() {
        updatePlayIcon(7)
        cancelProgressTimer()
        setErrorAndLoadingVisibility(View.GONE, View.GONE)
        // A bar pinned at MAX_PROGRESS makes the start button replay instead of toggling in
        // onClick. Setting it from code reaches onProgressChanged with fromUser false, which
        // ignores it.
        seekbar.progress = MAX_PROGRESS
        current.text = total.text
    }

    fun showPauseIcon() {
        start.setImageResource(R.drawable.ic_live_play_pause)
    }

    fun showPlayIcon() {
        start.setImageResource(R.drawable.ic_live_play)
    }

    /**
     * The first argument applies to failedLayout, the second to the loading spinner.
     */
    private fun setErrorAndLoadingVisibility(errorVisibility: Int, loadingVisibility: Int) {
        failedLayout.visibility = errorVisibility
        loading.visibility = loadingVisibility
    }

    /**
     * Every click, including one with a null view, is passed to the analytics tracker after the
     * when.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.start -> if (this.seekbar.progress == MAX_PROGRESS) {
                replay()
            } else {
                togglePlayPause()
            }
            R.id.reply_layout -> replay()
            R.id.surface_container -> toggleControls()
            R.id.fullscreen, R.id.fullscreen2 -> onFullscreenClick()
            R.id.ivShare -> mShareListener?.onShare()
            R.id.ivMessage -> {
                // messageNotVisible starts true, so the first tap sets it false, shows the
                // close-chat icon and reports false to the listener.
                messageNotVisible = !messageNotVisible
                if (messageNotVisible)
                    ivMessage.setImageResource(R.drawable.ic_live_open_chat)
                else
                    ivMessage.setImageResource(R.drawable.ic_live_close_chat)
                mMessageVisibleListener?.onMessageVisibilityChanged(messageNotVisible)
            }
            R.id.tvMessage -> mMessageListener?.onMessageClick()
            R.id.ivLike -> mLikeListener?.onLike()
        }
        // CAUTION: This line is to track click event for Sensors Data Analysis SDK
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Only user drags compute a target. Example: progress 40 with a duration of 300000 ms gives
     * 40*300000/100 = 120000. The actual seek waits for onStopTrackingTouch.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            val duration = mVideoPlayer?.getDuration().longOrZero()
            this.mSeekPosition = progress * duration / MAX_PROGRESS
            showSeekDialog(ScreenUtil2.formatTime(mSeekPosition.longOrZero()) + "/" + ScreenUtil2.formatTime(duration), progress)
        }
    }

    private fun setProgressTextWithTouch(progress: Int) {
        this.current.text = ScreenUtil2.formatTime(mSeekPosition.longOrZero())
        this.seekbar.progress = progress
    }

    /**
     * Stopping both timers keeps the 300 ms ticks from moving the bar under the finger. Seeding
     * mSeekPosition with the current position means a release without any progress change seeks
     * back to where playback already is.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        cancelProgressTimer()
        cancelHideTimer()
        mStartPosition = mVideoPlayer?.getCurrentPosition()
        mSeekPosition = mStartPosition
    }

    /**
     * Commits the target, then restarts the progress ticks and the hide countdown that
     * onStartTrackingTouch stopped.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        mVideoPlayer?.seekTo(mSeekPosition.longOrZero())
        dismissSeekDialog()
        startProgressTimer()
        startHideTimer()
        // CAUTION: This line is to track click event for Sensors Data Analysis SDK
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }

    override fun getLayoutId(): Int {
        return R.layout.standard_video_layout
    }

    override fun getSurfaceContainer(): ViewGroup {
        return this.surfaceView
    }

    /**
     * Holds the view only weakly, so a pending post does not keep it reachable; it returns early
     * once the view has been collected.
     */
    class WeakViewRunnable(videoView: NormalVideoView) : Runnable {
        private val viewRef = WeakReference(videoView)
        override fun run() {
            val videoView = viewRef.get() ?: return
        }

    }

    /**
     * cancelProgressTimer cancels these but leaves them set; startProgressTimer replaces both.
     */
    private var mProgressTask: ProgressTask? = null
    private var mProgressTimer: Timer? = null
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the surface; while it is set,
     * updateProgress leaves the seek bar alone.
     */
    private var mTouching = false
    private var mHideTimer: Timer? = null
    private var hideTask: PostViewTask? = null
    /**
     * Target position in ms. seekBy and onProgressChanged write it; finishSeek and
     * onStopTrackingTouch pass it to seekTo.
     */
    private var mSeekPosition: Long? = 0L
    private var mVolumeEnabled = true
    private var mBrightnessEnabled = true
    private var mSeekEnabled = true
    private var messageNotVisible = true


    /**
     * Runs on the UI thread after ProgressTask posts it and does nothing if the view is gone.
     */
    class ProgressRunnable(videoView: NormalVideoView) : Runnable {
        private val viewRef = WeakReference(videoView)

        override fun run() {
            viewRef.get()?.updateProgress()
        }
    }

    /**
     * Runs on the Timer's own thread, so it hands work to the view's thread with post.
     */
    class PostViewTask(videoView: NormalVideoView) : TimerTask() {
        private val viewRef = WeakReference(videoView)
        override fun run() {
            val videoView = viewRef.get() ?: return
            videoView.post(WeakViewRunnable(videoView))
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so each start builds a new one after
     * cancelling the old, leaving one ticking thread. The first tick is immediate and then every
     * 300 ms.
     */
    fun startProgressTimer() {
        cancelProgressTimer()
        this.mProgressTimer = Timer()
        val task = ProgressTask(this)
        this.mProgressTask = task
        this.mProgressTimer?.schedule(task, 0L, 300L)
    }

    /**
     * Calling this with nothing scheduled does nothing; after a cancel, only startProgressTimer
     * resumes ticks.
     */
    fun cancelProgressTimer() {
        if (mProgressTimer != null) {
            mProgressTimer!!.cancel()
        }
        if (mProgressTask != null) {
            mProgressTask!!.cancel()
        }
    }

    /**
     * Runs on the Timer's background thread, so it only checks isPlaying and posts. Ticks while
     * paused post nothing, which freezes the bar and labels.
     */
    class ProgressTask(videoView: NormalVideoView) : TimerTask() {
        private val viewRef = WeakReference(videoView)

        override fun run() {
            val videoView = viewRef.get() ?: return
            if (videoView.isPlaying()) {
                videoView.post(ProgressRunnable(videoView))
            }
        }
    }

    /**
     * Each call restarts the one-shot countdown, pushing the run back to POST_DELAY from now.
     */
    fun startHideTimer() {
        cancelHideTimer()
        this.mHideTimer = Timer()
        val task = PostViewTask(this)
        this.hideTask = task
        this.mHideTimer?.schedule(task, POST_DELAY)
    }

    fun cancelHideTimer() {
        if (mHideTimer != null) {
            mHideTimer!!.cancel()
        }
        if (hideTask != null) {
            hideTask!!.cancel()
        }
    }

    /**
     * Ignores touches unless the player exists and is in playback state. It returns false, so the
     * surface's own touch handling, including the click listener that calls toggleControls, still
     * receives the events.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (mVideoPlayer == null || !mVideoPlayer!!.isInPlaybackState()) return false
        try {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    mTouching = true
                    // Snapshots the start point, volume, brightness and position. Later moves are
                    // measured from these, not from the previous move.
                    mStartX = event!!.x
                    mStartY = event.y
                    this.mVolumePosition = mVideoPlayer?.getVolume().intOrZero()
                    this.mBrightnessUp = ScreenUtil2.getBrightness(mContext)
                    mStartPosition = mVideoPlayer?.getCurrentPosition().longOrZero()
                    mSeeking = false
                    mChangePosition = false
                    mChangeVolume = false
                    mChangeBrightness = false
                }
                MotionEvent.ACTION_MOVE -> {
                    onScrollGesture(event!!.x - mStartX, event.y - mStartY, event.x)
                }
                // Ending the gesture closes any dialog and commits a pending seek; finishSeek does
                // nothing if no horizontal seek took place.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mTouching = false
                    dismissVolumeDialog()
                    dismissBrightnessDialog()
                    dismissSeekDialog()
                    finishSeek()
                }
            }
        } catch (e: Exception) {
            // Exceptions are printed and swallowed, and the method still returns false.
            e.printStackTrace()
        }
        return false
    }

    /**
     * The mode is chosen once per gesture: while all three flags are false, the drag must reach
     * SWIPE_THRESHOLD on its dominant axis. Example: offsets (80, 20) pick seeking, and (10, -70)
     * with the finger at x 300 on a 1000 px view pick brightness. Equal offsets pick nothing. A
     * set flag lasts until the next ACTION_DOWN, so a swipe cannot switch modes partway.
     */
    private fun onScrollGesture(offsetX: Float, offsetY: Float, currentX: Float) {
        val absX = Math.abs(offsetX)
        val absY = Math.abs(offsetY)
        val viewWidth = width

        // Horizontal swipe seeks, vertical swipe on the left half changes brightness, on the right half volume
        when {
            (!mChangePosition && !mChangeVolume && !mChangeBrightness) -> {
                when {
                    (absX > absY && absX >= SWIPE_THRESHOLD) -> {
                        this.mChangePosition = true
                    }
                    (absY > absX && currentX <= viewWidth / 2 && absY >= SWIPE_THRESHOLD) -> {
                        this.mChangeBrightness = true
                    }
                    (absY > absX && currentX > viewWidth / 2 && absY >= SWIPE_THRESHOLD) -> {
                        this.mChangeVolume = true
                    }
                }
            }
        }

        when {
            (mChangePosition && mSeekEnabled) -> seekBy(offsetX)
            (mChangeBrightness && mBrightnessEnabled) -> adjustBrightness(offsetY)
            (mChangeVolume && mVolumeEnabled) -> adjustVolume(offsetY)
        }
    }

    /**
     * Position when the touch or seek-bar drag began; seekBy offsets from it, so the drag distance
     * is measured from the start.
     */
    private var mStartPosition: Long? = 0

    private var mSeeking = false
    private var mChangePosition = false
    private var mChangeVolume = false
    private var mChangeBrightness = false
    private var mStartX = 0f
    private var mStartY = 0f
    /**
     * Volume and brightness at ACTION_DOWN; adjustVolume and adjustBrightness apply the whole drag
     * to these values.
     */
    private var mVolumePosition = 0
    private var mBrightnessUp = 0F

    /**
     * Each listener is optional; with none set, the matching click only reaches the analytics
     * tracker.
     */
    private var mShareListener: OnShareListener? = null
    private var mMessageVisibleListener: OnMessageVisibleListener? = null
    private var mMessageListener: OnMessageListener? = null
    private var mLikeListener: OnLikeListener? = null


    /**
     * Takes a View visibility constant such as View.GONE, not a boolean.
     */
    fun setFullscreenVisible(isVisible: Int) {
        fullscreen.visibility = isVisible
    }

    /**
     * Only restarts the hide countdown, and only in playback state; otherwise a surface tap
     * changes nothing here.
     */
    fun toggleControls() {
        if (mVideoPlayer?.isInPlaybackState() == true) {
            startHideTimer()
        }
    }

    fun onFullscreenClick() {
        if (this.isFullScreen) {
            exitFullscreen()
        } else {
            enterFullscreen(true)
        }
    }

    /**
     * Outside fullscreen it releases the player before finishing the activity resolved from
     * mContext.
     */
    fun onBackClick() {
        if (this.isFullScreen) {
            exitFullscreen()
        } else {
            mVideoPlayer?.release()
            ScreenUtil2.scanForActivity(mContext).finish()
        }
    }

    override fun setTitle(title: String?) {
    }

    /**
     * Creates the dialog on first use and reuses it afterwards. It also moves the current label
     * and seek bar to the target so they follow the drag.
     */
    private fun showSeekDialog(seekTime: String, seekProgress: Int) {
        if (mSeekDialog == null) {
            this.mSeekDialog = createSeekDialog()
        }
        this.mSeekDialog?.show(seekTime, this)
        setProgressTextWithTouch(seekProgress)
    }


    private fun dismissSeekDialog() {
        if (mSeekDialog != null) {
            this.mSeekDialog!!.dismiss()
        }
    }

    /**
     * A drag of one full view height spans the whole volume range, and dragging up raises it.
     * Example: max 15, height 1000, start volume 5 and deltaY -200 give 5 + 0.2*15 = 8, shown as
     * 53 percent. With max 0 the value clamps to 0, and the percent 0f/0 is NaN, which toInt turns
     * into 0.
     */
    private fun adjustVolume(deltaY: Float) {
        val max = mVideoPlayer?.getMaxVolume().intOrZero()
        val height = height
        var v = this.mVolumePosition - deltaY / height * max
        if (v < 0) {
            v = 0f
        }
        if (v > max) {
            v = max.toFloat()
        }
        mVideoPlayer?.setVolume(v.toInt())
        showVolumePercent((v / max * 100).toInt())
    }

    /**
     * Brightness runs from 0 to 1, and one full view height of drag spans all of it. Example:
     * start 0.5, height 1000 and deltaY -250 give 0.75, shown as 75 percent.
     */
    private fun adjustBrightness(deltaY: Float) {
        val height = height
        var v = this.mBrightnessUp - deltaY / height
        if (v < 0f) {
            v = 0f
        }
        if (v > 1f) {
            v = 1f
        }
        ScreenUtil2.setBrightness(mContext, v)
        setBrightnessPercent((v * 100).toInt())
    }

    private fun seekBy(deltaX: Float) {
        // Stops the ticks so they cannot overwrite the target while the finger moves.
        this.cancelProgressTimer()
        val viewWidth = this.width.toFloat()
        val duration = mVideoPlayer?.getDuration().longOrZero()
        val currentPosition = this.mStartPosition.longOrZero()
        // One full view width of drag equals the whole duration. For example, width 1000 px,
        // duration 600000 ms and a 250 px drag moves the position 150000 ms from mStartPosition.
        // The result is clamped to 0..duration.
        this.mSeekPosition = currentPosition + (deltaX / viewWidth * duration).toInt()
        if (this.mSeekPosition.longOrZero() >= duration) {
            this.mSeekPosition = duration
        }
        if (this.mSeekPosition.longOrZero() < 0L) {
            this.mSeekPosition = 0L
        }
        val seekTime = ScreenUtil2.formatTime(this.mSeekPosition.longOrZero()) + "/" + ScreenUtil2.formatTime(duration)
        // With duration 0 the position has already been clamped to 0, and 0/0f is NaN, which toInt
        // makes 0.
        val seekProgress = (this.mSeekPosition.longOrZero() / duration.toFloat() * 100).toInt()
        showSeekDialog(seekTime, seekProgress)
        // Marks a seek as pending so finishSeek commits it at ACTION_UP.
        mSeeking = true
    }

    /**
     * Commits the last target once per gesture and resumes the ticks that seekBy stopped.
     */
    private fun finishSeek() {
        if (mSeeking) {
            mVideoPlayer?.seekTo(mSeekPosition.longOrZero())
            mSeeking = false
            startProgressTimer()
        }
    }

    /**
     * The volume dialog is created once and reused; dismissVolumeDialog hides it without
     * discarding it.
     */
    fun showVolumePercent(percent: Int) {
        if (this.mVolumeDialog == null) {
            this.mVolumeDialog = createVolumeDialog()
        }
        this.mVolumeDialog?.show(percent, this)
    }

    fun dismissVolumeDialog() {
        if (this.mVolumeDialog != null) {
            this.mVolumeDialog!!.dismiss()
        }
    }

    fun setBrightnessPercent(percent: Int) {
        if (this.mBrightnessDialog == null) {
            this.mBrightnessDialog = createBrightnessDialog()
        }
        this.mBrightnessDialog?.show(percent, this)
    }

    fun dismissBrightnessDialog() {
        if (this.mBrightnessDialog != null) {
            this.mBrightnessDialog!!.dismiss()
        }
    }

    /**
     * Only state 5 shows the pause icon; -1 and every other value show the play icon.
     */
    fun updatePlayIcon(state: Int) {
        when (state) {
            -1 -> showPlayIcon()
            5 -> showPauseIcon()
            else -> showPlayIcon()
        }
    }

    private fun resetTimeDisplay() {
        this.current.text = ScreenUtil2.formatTime(0.toLong())
        this.total.text = ScreenUtil2.formatTime(0.toLong())
    }

    /**
     * All three dialogs share the same theme style.
     */
    private fun createBrightnessDialog(): BrightnessDialog {
        return BrightnessDialog(this.mContext, R.style.volume_brightness_theme)
    }

    private fun createSeekDialog(): SeekDialog {
        return SeekDialog(this.mContext, R.style.volume_brightness_theme)
    }

    private fun createVolumeDialog(): VolumeDialog {
        return VolumeDialog(this.mContext, R.style.volume_brightness_theme)
    }

    /**
     * Passing null removes the listener.
     */
    fun setOnShareListener(listener: OnShareListener?) {
        this.mShareListener = listener
    }

    fun setMessageListener(listener: OnMessageListener?) {
        this.mMessageListener = listener
    }

    fun setOnLikeListener(listener: OnLikeListener?) {
        this.mLikeListener = listener
    }

    fun setOnMessageVisibleListener(listener: OnMessageVisibleListener?) {
        this.mMessageVisibleListener = listener
    }

    companion object {
        /**
         * Pixels a drag must travel on its dominant axis before onScrollGesture picks a mode.
         */
        private const val SWIPE_THRESHOLD = 60
        /**
         * Milliseconds the one-shot hide timer waits before posting its runnable.
         */
        private const val POST_DELAY = 2500L
        /**
         * Scale of the seek bar, so progress is a percentage; a bar at this value makes the start
         * button replay.
         */
        const val MAX_PROGRESS = 100

    }

    interface OnShareListener {
        fun onShare()
    }

    /**
     * isChecked receives the new value of messageNotVisible after the toggle.
     */
    interface OnMessageVisibleListener {
        fun onMessageVisibilityChanged(isChecked: Boolean)
    }

    interface OnMessageListener {
        fun onMessageClick()
    }

    interface OnLikeListener {
        fun onLike()
    }

    /**
     * Sits after every property declaration, so all fields above are initialised before listeners
     * are registered, and most lazy views are first looked up here. The surface gets both click
     * and touch listeners, which is why onTouch returns false.
     */
    init {
        getSurfaceContainer().setOnClickListener(this)
        getSurfaceContainer().setOnTouchListener(this)
        seekbar.setOnSeekBarChangeListener(this)
        fullscreen.setOnClickListener(this)
        fullscreen2.setOnClickListener(this)
        start.setOnClickListener(this)
        ivShare.setOnClickListener(this)
        ivMessage.setOnClickListener(this)
        tvMessage.setOnClickListener(this)
        ivLike.setOnClickListener(this)
    }
}
