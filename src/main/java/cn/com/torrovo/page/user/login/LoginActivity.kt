/*
 * Adds Facebook and Google sign-in to the login screen provided by LoginActivityMain. initParam
 * hands this activity, loginHelper and the presenter to ThirdPartyLoginManager, and onResume
 * repeats that hand-off only once initParam has run. Clicks on the two icons start the matching
 * login through ViewUtils2.runDelayed. onActivityResult sends the Google request code to
 * ThirdPartyLoginManager and every other result to loginHelper. onPause stops the video and shows
 * the static views.
 */
package cn.com.torrovo.page.user.login

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.page.user.loginPwd.LoginPwdModel
import cn.com.torrovo.page.user.loginPwd.LoginPwdPresenter

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.util.TimeZone

import unnamed.DimensionUtils
import unnamed.LoginHelper
import unnamed.SplashAnimator
import unnamed.StorageConfig
import unnamed.StringUtils3
import unnamed.ThirdPartyLoginManager
import unnamed.ToastUtils
import unnamed.ViewUtils2

class LoginActivity : LoginActivityMain<LoginPwdPresenter, LoginPwdModel>() {

    /**
     * Created on first use: by start4 when the intent asks for animation, or by onPause, which
     * always touches it.
     */
    val animHelper by lazy {
        SplashAnimator(mBinding, context)
    }

    /**
     * The same instance is given to ThirdPartyLoginManager and used in onActivityResult, so both
     * share its state.
     */
    val loginHelper by lazy {
        LoginHelper.create()
    }
    private val ce35728Color by lazy {
        ContextCompat.getColor(context, R.color.ce35728)
    }
    
    /**
     * Stays true until initParam finishes, so an onResume that comes first does not initialize the
     * manager.
     */
    private var paramInitPending = true

    private fun facebookLogin() {
        ThirdPartyLoginManager.getInstance()?.facebookLogin(loginHelper)
    }

    private fun googleLogin() {
        val manager = ThirdPartyLoginManager.getInstance()
        // If there is no manager instance, or Google is not available, a toast is shown instead.
        if (manager != null && manager.isGoogleAvailable()) {
            ThirdPartyLoginManager.getInstance()?.googleLogin()
        } else {
            ToastUtils.show(getString(R.string.not_supported_coming_soon))
        }
    }
    
    /**
     * Stops the video first, then reveals the static views; the Google icon follows the same
     * StorageConfig flag as in initView.
     */
    private fun showViews() {
        stopVideo()
        mBinding.coverView.visibility = View.VISIBLE
        mBinding.logoView.visibility = View.VISIBLE
        mBinding.subtitleView.visibility = View.VISIBLE
        mBinding.titleView.visibility = View.VISIBLE
        mBinding.contentGroup.visibility = View.VISIBLE
        mBinding.ivFaceBookLogin.visibility = View.VISIBLE
        mBinding.ivGoogleLogin.visibility = if (!StorageConfig.isGoogleLoginVisible()) View.GONE else View.VISIBLE
    }

    override fun initListener() {
        super.initListener()
        mBinding.ivFaceBookLogin.setOnClickListener(this)
        mBinding.ivGoogleLogin.setOnClickListener(this)
    }

    override fun initParam() {
        super.initParam()
        ThirdPartyLoginManager.getInstance()?.init(this, null, loginHelper, mPresenter)
        paramInitPending = false
    }

    @SuppressLint("ObsoleteSdkInt", "SetTextI18n")
    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val timeZone = TimeZone.getDefault().id
        // Time zone IDs such as "Australia/Sydney" contain "Australia", which pushes headerView
        // down by 150 dp.
        if (StringUtils3.contains(timeZone, "Australia")) {
            val layoutParams = mBinding.headerView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.apply {
                topMargin = DimensionUtils.dp2px(150)
            }
        }
        val layoutParams = mBinding.topSpace.layoutParams
        // The height is taken from screenWidth, with a floor of 50.
        layoutParams.height = DimensionUtils.screenWidth(this).coerceAtLeast(50)
        mBinding.topSpace.layoutParams = layoutParams

        mBinding.ivGoogleLogin.visibility = if (StorageConfig.isGoogleLoginVisible()) View.VISIBLE else View.GONE
        mBinding.extraView.visibility =
            if (!StorageConfig.isExtraLoginEnabled()) View.GONE else View.VISIBLE
        mBinding.tvOnlineTrading.set(getString(R.string.online_trading), ce35728Color, false, true)
        ViewUtils2.underlineText(mBinding.tvOnlineTrading)

        // Missing extras or a false value skip the animation.
        if (intent.extras?.getBoolean("isLoadAnimation") == true) {
            animHelper.start4()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // GOOGLE_REQUEST_CODE carries the Google sign-in result. The return stops loginHelper from
        // also handling it.
        if (requestCode == ThirdPartyLoginManager.GOOGLE_REQUEST_CODE) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            ThirdPartyLoginManager.handleSignInResult(task)
            return
        }
        loginHelper.onActivityResult(requestCode, resultCode, data)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.ivFaceBookLogin -> {
                // Both logins start through runDelayed instead of running inline.
                ViewUtils2.runDelayed { facebookLogin() }
            }
            R.id.ivGoogleLogin -> {
                ViewUtils2.runDelayed { googleLogin() }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onPause() {
        animHelper.isPlaying = false
        // onPause runs on the main thread, so runOnUiThread calls showViews right away, before
        // super.onPause.
        runOnUiThread { showViews() }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // After the first setup, every resume calls init again with the same helper and presenter.
        if (!paramInitPending) {
            ThirdPartyLoginManager.getInstance()?.init(this, null, loginHelper, mPresenter)
        }
    }

    /**
     * Shows coverView over the video before stopping playback, so the hidden video area is
     * covered.
     */
    fun stopVideo() {
        mBinding.run {
            coverView.visibility = View.VISIBLE
            videoView.visibility = View.GONE
            videoView.stopPlayback()
        }
    }
}
