/*
 * Handles the reset-prompt step. It reports page 13 to the shared view model and shows the
 * server's twoFactorMsg whenever a non-blank one arrives. Tapping next navigates to the result
 * screen and logs an analytics event.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAViewModel
import unnamed.AnalyticsHelper
import unnamed.TfaResetPromptBinding

open class TFAResetPromptFragmentMain<VB : TfaResetPromptBinding> :
    BaseMvvmBindingFragment<VB>() {
    private val viewModel: TFAViewModel by activityViewModels<TFAViewModel>()

    override fun initParam(ARG: Bundle?) {
        super.initParam(ARG)
        //设置当前页面数值
        viewModel.currentPageLiveData.postValue(13)
    }

    override fun initData() {
        super.initData()
        viewModel.tfaSettingLiveData.observe(this) {
            // A null setting or a blank message leaves the text as the layout defines it; this
            // observer never hides the text again.
            if (!it?.twoFactorMsg.isNullOrBlank()) {
                binding.resetPromptText.text = it?.twoFactorMsg
                binding.resetPromptText.visibility = View.VISIBLE
            }
        }
    }

    override fun initView() {
        binding.nextText.setOnClickListener {
            findNavController().navigate(R.id.action_global_reset_TFAResultFragment)
            AnalyticsHelper.logEvent("profile_account_security_2FA_reset_button_click")
        }
    }
}
