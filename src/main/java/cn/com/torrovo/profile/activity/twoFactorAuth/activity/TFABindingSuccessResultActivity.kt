/*
 * Shows the success result after the authenticator has been enabled, changed or disabled. initView
 * lays the screen out edge to edge, plays the OK animation and picks the texts from the
 * "business_type" extra. The close button posts "google_tfa_success_closing", which the prompt
 * screen handles in onBindSuccessClosing, and then finishes the flow's verify, binding, unbinding
 * and result screens, including this one.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import unnamed.ActivityStack
import org.greenrobot.eventbus.EventBus
import unnamed.LottieRawResHelper
import unnamed.TfaSuccessBinding
import unnamed.ViewUtils2
import unnamed.WindowUtils

class TFABindingSuccessResultActivity : BaseMvvmBindingActivity<TfaSuccessBinding>() {

    /**
     * Read once on first use; a missing extra gives "", which leads to the enabled title and an
     * empty detail text.
     */
    val busiType: String by lazy { readBusiType(this) }

    override fun registerBackPressEvent(): Boolean = true

    companion object {
        /**
         * The key must match the one readBusiType looks up.
         */
        fun start(context: Context, businessType: String) {
            val intent = Intent(context, TFABindingSuccessResultActivity::class.java)
            intent.putExtra("business_type", businessType)
            context.startActivity(intent)
        }

        private fun readBusiType(activity: TFABindingSuccessResultActivity): String {
            val intent: Intent? = activity.intent
            return intent?.extras?.getString("business_type", "") ?: ""
        }
    }

    private fun onCloseClick(view: View?) {
        // The event is posted before the finishes run; the prompt screen is not in the list below
        // and closes itself when it receives the event.
        EventBus.getDefault().post(DataEvent("google_tfa_success_closing"))
        ActivityStack.getInstance().apply {
            finishActivity(TFAVerifyingActivity::class.java)
            finishActivity(TFAVerifyActivity::class.java)
            finishActivity(TFABindingActivity::class.java)
            finishActivity(TFAUnbindingConfirmActivity::class.java)
            finishActivity(TFABindingSuccessResultActivity::class.java)
            finishActivity(TFABindingFailedResultActivity::class.java)
        }
    }

    private fun setupWindowInsets() {
        // 1. 背景沉浸
        WindowUtils.setDecorFitsSystemWindows(window, false)

        // 2. 处理底部间距
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // Top padding is cleared and bottom padding is set to the system-bar inset, so content
            // sits under the status bar but clears the navigation bar.
            v.setPadding(v.paddingLeft, 0, v.paddingRight, bottom)
            // The insets are returned unchanged, so child views still receive them.
            insets
        }
    }

    override fun initView() {
        // Set up first, so the inset listener is in place before the content is made visible.
        setupWindowInsets()
        mBinding.lottieView.background = null
        // Stops any current animation before the OK animation is loaded and started.
        mBinding.lottieView.cancelAnimation()
        LottieRawResHelper.setAnimationFor(mBinding.lottieView, R.raw.lottie_dialog_ok)
        mBinding.lottieView.playAnimation()
        mBinding.lottieView.visibility = View.VISIBLE
        mBinding.contentLayout.visibility = View.VISIBLE

        // Any type other than unbinding or changing, including binding, the not-logged-in reset
        // and "", gets the enabled title.
        mBinding.titleText.text = when (busiType) {
            "type_unbinding" -> {
                getString(R.string.two_factor_authentication_2fa_successfully_disable)
            }
            "type_changing" -> {
                getString(R.string.two_factor_authentication_2fa_successfully_changed)
            }
            else -> {
                getString(R.string.two_factor_authentication_2fa_successfully_enabled)
            }
        }

        // Only "type_binding" hides the detail. Other types show it, and for any type except
        // unbinding or changing the text below is "".
        mBinding.detailText.visibility = when (busiType) {
            "type_binding" -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }

        mBinding.detailText.text = when (busiType) {
            "type_unbinding" -> {
                getString(R.string.the_app_ensures_and_verification_efficiency)
            }
            "type_changing" -> {
                getString(R.string.to_ensure_the_withdrawals_been_changed)
            }
            else -> {
                ""
            }
        }

        // Close taps go through clickNoRepeat, like the help and next buttons on the other
        // screens.
        ViewUtils2.clickNoRepeat(
            mBinding.closeButton,
        ) {
            onCloseClick(it)
        }

    }

}
