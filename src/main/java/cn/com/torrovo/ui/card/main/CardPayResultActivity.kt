/*
 * Shows the outcome of a card payment authentication: an integer code from the launching Intent
 * selects an animation, a title and a tip text, and then the animation plays. start puts the code
 * under the "result" extra that resultCode reads back.
 */
package cn.com.torrovo.ui.card.main

import android.content.Context
import android.content.Intent
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.ui.src.otp.OTPActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ActivityStack
import unnamed.CardPayResultBinding

class CardPayResultActivity : BaseMvvmBindingActivity<CardPayResultBinding>() {
    /**
     * Read once, on first access. A missing extra falls back to RESULT_FAILED, so a launch without
     * a code shows the failure screen.
     */
    private val resultCode by lazy {
        intent.getIntExtra("result", RESULT_FAILED)
    }

    override fun initView() {
        // A code outside 1 to 4 matches no branch, so the animation and texts stay as the layout
        // defines them.
        when (resultCode) {
            RESULT_SUCCESS -> {
                mBinding.lottieView.setAnimation(R.raw.lottie_dialog_ok)
                mBinding.tvConfirmTitle.text = getString(R.string.authentication_completed)
                mBinding.tvConfirmTips.text = getString(R.string.you_hava_successfully_using_v_card)
            }

            RESULT_FAILED -> {
                mBinding.lottieView.setAnimation(R.raw.lottie_dialog_error)
                mBinding.tvConfirmTitle.text = getString(R.string.authentication_failed)
                mBinding.tvConfirmTips.text = getString(R.string.for_security_resons_this_thank_your_understanding)
            }

            RESULT_ERROR -> {
                mBinding.lottieView.setAnimation(R.raw.lottie_dialog_error)
                mBinding.tvConfirmTitle.text = getString(R.string.authentication_error)
                mBinding.tvConfirmTips.text =
                    getString(R.string.something_wrong_with_please_thank_your_understanding)
            }

            RESULT_TIMEOUT -> {
                mBinding.lottieView.setAnimation(R.raw.lottie_dialog_warning)
                mBinding.tvConfirmTitle.text = getString(R.string.authentication_timed_out)
                mBinding.tvConfirmTips.text =
                    getString(R.string.please_head_to_thank_your_understanding)
            }
        }
        // Runs after the when, so the animation a branch set is the one that plays.
        mBinding.lottieView.playAnimation()

        // Asks ActivityStack to close both OTPActivity and this screen, then reports the click to
        // Sensors Data.
        mBinding.tvFinish.setOnClickListener { view ->
            ActivityStack.getInstance().finishActivity(OTPActivity::class.java)
            ActivityStack.getInstance().finishActivity(CardPayResultActivity::class.java)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    companion object {
        /**
         * These values must match what callers pass to start; for example, start(ctx, 4) shows the
         * timed-out warning.
         */
        const val RESULT_SUCCESS = 1
        const val RESULT_FAILED = 2
        const val RESULT_ERROR = 3
        const val RESULT_TIMEOUT = 4

        fun start(context: Context, result: Int) {
            val intent = Intent(context, CardPayResultActivity::class.java)
            intent.putExtra("result", result)
            context.startActivity(intent)
        }
    }
}
