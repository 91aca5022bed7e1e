/*
 * Shows the themed face-verification screen: all the flow comes from FaceVerificationActivityMain,
 * and this class only adds a Lottie animation picked by theme and a styled switch link.
 */
package cn.com.torrovo.ui.src.pof

import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.ui.card.otp.data.OTPSendRequestBean
import unnamed.ActivityFaceVerificationBinding
import unnamed.AppInfo
import unnamed.applyStyle

class FaceVerificationActivity : FaceVerificationActivityMain<ActivityFaceVerificationBinding, POFViewModel>() {

    /**
     * Resolved once, on first use in initView, from the current theme.
     */
    val animationRes by lazy {
        if (AppInfo.isLightTheme()) R.raw.lottie_face_recognition else R.raw.lottie_face_recognition_d
    }

    override fun initView() {
        super.initView()
        mBinding.lottieView.setAnimation(animationRes)
        mBinding.tvSwitchMethod.applyStyle()
    }

    companion object {
        /**
         * Delegates to the parent, whose launch always opens this class.
         */
        fun launch(context: Context, bean: OTPSendRequestBean?) {
            FaceVerificationActivityMain.launch(context, bean)
        }
    }
}
