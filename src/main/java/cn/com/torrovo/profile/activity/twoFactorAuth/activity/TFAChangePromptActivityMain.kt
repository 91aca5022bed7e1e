/*
 * Drives the two-factor change prompt: initData fetches account data, whose tfaSettingLiveData
 * fills the change message, and tapping the change button asks the view model whether the device
 * may change. The answer comes back on eventFlow, which is collected only while the screen is
 * resumed, and either opens the verification page or shows a one-button dialog.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog

import kotlinx.coroutines.launch

import unnamed.TfaChangePromptBinding
import unnamed.onClick

open class TFAChangePromptActivityMain<VB : TfaChangePromptBinding, VM : TFAViewModel> : BaseMvvmActivity<VB, VM>() {

    override fun initView() {
        with(mBinding) {
            btnChange.onClick {
                mViewModel.twoFactorJudgeUserChangeDeviceApi()
            }
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.getUserAccountDataApi()
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.tfaSettingLiveData.observe(this) {
            with(mBinding) {
                // A null setting or a blank message returns early, leaving tvChangeMsg with
                // whatever text and visibility the layout gave it.
                if (it?.twoFactorChangeMsg.isNullOrBlank()) {
                    return@observe
                }
                tvChangeMsg.text = it?.twoFactorChangeMsg
                tvChangeMsg.isVisible = true
            }
        }

        lifecycleScope.launch {
            // Collection stops when the activity drops below RESUMED and restarts on resume, so
            // navigation and dialogs start only while this screen is in front.
            mViewModel.eventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collect {
                // false opens the verification page, a message is shown in a dialog
                if (it == false) {
                    TFAVerifyActivity.start(this@TFAChangePromptActivityMain, "change_tfa")
                } else if (it is String) {
                    CenterActionDialog.Builder(this@TFAChangePromptActivityMain)
                        .setContent(it)
                        .setSingleButton(true)
                        .setSingleButtonText(getString(R.string.ok))
                        .build()
                        .showDialog()
                }
            }
        }
    }
}
