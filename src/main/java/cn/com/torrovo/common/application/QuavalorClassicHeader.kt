/*
 * A pull-to-refresh header for SmartRefreshLayout that swaps between two Lottie animations as the
 * refresh state changes. While the user drags, the pull animation plays. On release it is replaced
 * by the loading animation and a short vibration. When the layout returns to idle, both views are
 * hidden again. Each animation is picked once in the init block, using the dark or light theme.
 */
package cn.com.torrovo.common.application

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.View
import cn.com.torrovo.R
import com.airbnb.lottie.LottieAnimationView
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import unnamed.AppInfo

class QuavalorClassicHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {

    var ivLogo: LottieAnimationView
    var lavRefresh: LottieAnimationView

    init {
        inflate(context, R.layout.srl_classics_header_quavalor, this)

        ivLogo = findViewById(R.id.iv_logo)
        ivLogo.visibility = View.GONE
        // The theme is read only at construction, so a theme change later only takes effect once a
        // new header is created.
        ivLogo.setAnimation(if (AppInfo.isDarkTheme()) com.brand.config.R.raw.lottie_preloading_d else com.brand.config.R.raw.lottie_preloading)

        lavRefresh = findViewById(R.id.lav_refresh)
        lavRefresh.visibility = View.GONE
        lavRefresh.setAnimation(if (AppInfo.isDarkTheme()) com.brand.config.R.raw.lottie_loading_d else com.brand.config.R.raw.lottie_loading)
    }

    /**
     * Fires a 10 ms one-shot tick, using VibrationEffect on API 26+ and the older millisecond
     * overload below that; any exception is caught, so a haptic failure never interrupts the
     * refresh.
     */
    fun vibrate() {
        try {
            val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v.vibrate(10)
            }
        } catch (e: Exception) {
        }
    }


    /**
     * States not matched here, such as ReleaseToRefresh, Refreshing or RefreshFinish, fall to the
     * empty else branch and leave the views as they are.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                ivLogo.visibility = View.VISIBLE
                ivLogo.playAnimation()
            }

            // The pull animation is hidden and stopped before the loader starts, so only one
            // animation is visible at a time.
            RefreshState.RefreshReleased -> {
                ivLogo.visibility = View.GONE
                ivLogo.cancelAnimation()

                lavRefresh.visibility = View.VISIBLE
                lavRefresh.playAnimation()
                vibrate()
            }

            // Idle hides both views; the pull animation was already cancelled on release, so only
            // the loader needs cancelling.
            RefreshState.None -> {
                lavRefresh.cancelAnimation()
                ivLogo.visibility = View.GONE
                lavRefresh.visibility = View.GONE
            }

            else -> {
            }
        }
    }
}
