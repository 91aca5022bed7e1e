/*
 * Runs a splash sequence over the views of one binding. showVideo hides the other views and plays
 * a bundled video. Once the video is prepared, a background thread posts a check to the UI thread
 * every 500 ms and calls start4 when three whole seconds remain. start4 slides the title and
 * subtitle up from below the screen, fades in the logo for VIP users or members, scales in the
 * icons and finally fades in the background. When the video completes, the cover view is shown and
 * isPlaying is cleared, which ends the checking thread.
 */
package unnamed

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation

class SplashAnimator(private val binding: SplashBinding, private val context: Context) {
    /**
     * Read once at construction. It is null when there is no current VipInfo, and every check uses
     * == true, so null counts as not VIP.
     */
    private val isVip: Boolean?
    var isPlaying = true
    private var subtitleShown = false

    init {
        isVip = VipInfo.Companion.current()?.isVip()
    }

    fun start4() {
        // The check can fire more than once while three seconds remain. subtitleShown turns true
        // when the title animation starts, about 300 ms after the first run, so later calls stop
        // here.
        if (subtitleShown) return

        prepareViews()

        if (isVip == true || StorageConfig.isMember()) {
            animateIn(binding.logoView, 1150)
        }

        startIconAnimations()
        // Timeline from this call: the title moves at 300 ms, the icons at 1400 ms and the
        // background fade at 2350 ms.
        binding.logoView.postDelayed({ startLogoAnimation() }, 2350)
    }

    private fun startLogoAnimation() {
        animateIn(binding.background, 500)
    }

    /**
     * The view starts transparent and offset by half its width and height toward the lower right,
     * then returns to its laid-out place. A view of size 0 only fades.
     */
    private fun animateIn(view: View, duration: Long) {
        view.visibility = View.VISIBLE
        view.alpha = 0f
        view.translationX = view.width / 2f
        view.translationY = view.height / 2f

        view.animate()
            .alpha(1f)
            .translationX(0f)
            .translationY(0f)
            .setDuration(duration)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    private fun prepareViews() {
        binding.titleView.visibility = View.VISIBLE
        binding.subtitleView.visibility = View.VISIBLE
        val screenHeight = context.resources.displayMetrics.heightPixels.toFloat()
        // One full screen height down puts both texts below the visible area before they slide up.
        binding.titleView.translationY = screenHeight
        binding.subtitleView.translationY = screenHeight

        binding.titleView.postDelayed({ startTitleAnimation() }, 300)
    }

    private fun startTitleAnimation() {
        // The subtitle animation starts as the title's begins, so both slide up together with
        // different durations.
        binding.titleView.animate()
            .translationY(0f)
            .setDuration(900)
            .setInterpolator(OvershootInterpolator())
            .withStartAction { startSubtitleAnimation() }
            .start()
    }

    private fun startSubtitleAnimation() {
        subtitleShown = true
        binding.subtitleView.animate()
            .translationY(0f)
            .setDuration(1050)
            .setInterpolator(OvershootInterpolator())
            .withEndAction { onSubtitleAnimationEnd() }
            .start()
    }

    private fun onSubtitleAnimationEnd() {}

    fun showVideo() {

        binding.videoView.visibility = View.VISIBLE
        binding.coverView.visibility = View.GONE
        binding.background.visibility = View.GONE
        binding.subtitleView.visibility = View.GONE
        binding.titleView.visibility = View.GONE
        binding.logoView.visibility = View.GONE
        binding.iconOne.visibility = View.GONE
        binding.iconTwo.visibility = View.GONE

        // The android.resource scheme, with the package name and raw resource id, addresses the
        // video bundled in the app.
        binding.videoView.setVideoURI(
            Uri.parse("android.resource://${context.packageName}/${com.brand.config.R.raw.monetavideo}")
        )

        binding.videoView.setOnPreparedListener { onVideoPrepared(it) }
        binding.videoView.setOnCompletionListener { onVideoCompleted(it) }
        binding.videoView.start()
    }

    private fun onVideoPrepared(mp: MediaPlayer) {
        val duration = binding.videoView.duration
        // VideoView state is read inside post, on the UI thread. The loop sleeps 500 ms between
        // checks and exits once isPlaying is false, so it can run for up to one more interval
        // after completion.
        Thread {
            while (true) {
                binding.videoView.post {
                    // Whole seconds left: with a 10000 ms video, positions 6001 to 7000 ms give 3,
                    // so several checks in that window call start4.
                    val remainingDuration = (duration - binding.videoView.currentPosition) / 1000
                    if (remainingDuration == 3) {
                        start4()
                    }
                }
                try {
                    Thread.sleep(500)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                if (!isPlaying) {
                    break
                }
            }
        }.start()
    }

    private fun onVideoCompleted(mp: MediaPlayer) {
        binding.coverView.visibility = View.VISIBLE
        isPlaying = false
    }

    private fun startIconAnimations() {

        binding.iconOne.visibility = View.GONE

        if (isVip == true) {
            binding.iconTwo.visibility = View.GONE
        }

        // Each icon gets its own instance, scaling from zero to full size about its centre over
        // 250 ms.
        val scaleAnimationOne =
            ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 250
                interpolator = LinearInterpolator()
            }

        val scaleAnimationTwo =
            ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 250
                interpolator = LinearInterpolator()
            }

        binding.iconOne.postDelayed({ animateIconOne(scaleAnimationOne) }, 1400)
        if (isVip == true) {
            binding.iconTwo.postDelayed({ animateIconTwo(scaleAnimationTwo) }, 1400)
        }
    }

    private fun animateIconOne(animation: ScaleAnimation) {
        // For non-members the icon is GONE, and the scale still starts but shows nothing.
        binding.iconOne.visibility = if (StorageConfig.isMember()) View.VISIBLE else View.GONE
        binding.iconOne.startAnimation(animation)
    }

    private fun animateIconTwo(animation: ScaleAnimation) {

        binding.iconTwo.visibility = View.VISIBLE
        binding.iconTwo.startAnimation(animation)
    }
}
