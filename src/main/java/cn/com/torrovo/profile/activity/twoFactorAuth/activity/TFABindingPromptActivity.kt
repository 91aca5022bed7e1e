/*
 * Concrete prompt screen that the base start() launches; it keeps all of
 * TFABindingPromptActivityMain's behaviour and only hides the bottom prompt text.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.content.Context
import android.view.View
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFABindingViewModel
import unnamed.TfaPromptBinding

class TFABindingPromptActivity : TFABindingPromptActivityMain<TfaPromptBinding, TFABindingViewModel>() {
    companion object {
        /**
         * By default there is no login URL and finishParent is true; both are forwarded to the
         * base start.
         */
        fun start(context: Context, fromType: String, needLoginUrl: String? = null, finishParent: Boolean = true) {
            TFABindingPromptActivityMain.start(context, fromType, needLoginUrl, finishParent)
        }
    }

    override fun initView() {
        super.initView()

        // Runs after super.initView has wired the back icon and next button.
        mBinding.tvPromptBottom.visibility = View.GONE
    }

}
