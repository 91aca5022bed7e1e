/*
 * Shows the authenticator-linking step of two-factor setup, filling the secret key and QR code
 * from a view model shared with the hosting activity. A loading dialog appears while resumed with
 * no setting yet, and each setting emission hides it. The next button goes to the password step
 * when the page type is "bind", otherwise it calls one of two view model APIs by account kind.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAViewModel
import kotlinx.coroutines.launch
import unnamed.ClipboardUtil
import unnamed.ImageLoader2
import unnamed.TfaLinkBinding

open class TFALinkFragmentMain<VB : TfaLinkBinding> : BaseMvvmBindingFragment<VB>() {

    /**
     * Scoped to the activity, so setting data loaded by another fragment is already visible here.
     */
    private val viewModel by activityViewModels<TFAViewModel>()

    override fun createObserver() {
        super.createObserver()
        // 页面处于 RESUMED 且尚无数据时显示加载框
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Rechecked on every return to RESUMED, so revisiting before data arrives shows
                // the dialog again.
                if (viewModel.tfaSettingLiveData.value == null) {
                    showLoadDialog()
                }
            }
        }
        viewModel.tfaSettingLiveData.observe(this) { tfaSettingData ->
            hideLoadDialog()
            // A null emission only hides the dialog and leaves the text and image unchanged.
            tfaSettingData?.let {
                // private key成功
                binding.tvCopyCode.text = it.secretKey
                ImageLoader2.load(this, it.qrCode, binding.ivPrompt2)
            }
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        viewModel.currentPageLiveData.value = 1
    }

    override fun initView() {
        binding.tvNext.setOnClickListener {
            if (viewModel.pageType == "bind") {
                findNavController().navigate(R.id.action_global_bind_TFAPwdFragment)
            } else {
                if (SpManager.isSpecialAccount()){
                    // Neither non-bind branch navigates from this fragment.
                    viewModel.getAuthConfigApi("modify-auth-2fa")
                }else{
                    viewModel.twoFactorGetVerificationListApi()
                }

            }
        }
        // 提示文案中填入 app name
        binding.tvPrompt3.text = getString(R.string.head_back_to_x_new_authenticator, getString(R.string.app_name))

        //secret code 复制
        binding.tvCopyCode.setOnClickListener {
            // Copies whatever the view currently shows, which is the secret key once loaded.
            ClipboardUtil.copyText(binding.tvCopyCode.text,getString(R.string.success))
        }
    }
}
