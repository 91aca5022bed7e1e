/*
 * Collects an authenticator code through a PasswordView and submits it through the TFAViewModel
 * shared with the activity once entry completes. When pageType is "change" the code goes to
 * twoFactorChangeBindApi, otherwise to twoFactorEnableApi. For special accounts, fields held in
 * signUpRequestBean are copied onto the view model before the change call, so that call sees them.
 * The keyboard is raised each time the view resumes.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.fragment

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.fragment.app.activityViewModels
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAViewModel

import unnamed.TfaVerifyBinding
import unnamed.ifNull

class TFAVerifyFragment : BaseMvvmBindingFragment<TfaVerifyBinding>() {

    // Shared with the hosting activity
    private val viewModel by activityViewModels<TFAViewModel>()

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // postValue delivers asynchronously, so observers in the host see step 4 after this call
        // returns rather than immediately.
        viewModel.currentPageLiveData.postValue(4)
    }

    override fun initView() {
        if (viewModel.pageType == "change") {
            binding.tvTitle.text = getString(R.string.new_authenticator_code)
        }
        binding.passwordView.setPasswordListener(object : PasswordView.PasswordListener {
            override fun passwordChange(str: String?) {

            }

            override fun passwordComplete() {
                if (viewModel.pageType == "change") {
                    if (SpManager.isSpecialAccount()){
                        viewModel.otpValidateCode = viewModel.signUpRequestBean?.smsCode.ifNull()
                        viewModel.tCode = viewModel.signUpRequestBean?.tfaCode.ifNull()
                        // If both the email and SMS types are CHANGE_TOTP, the SMS check below
                        // runs later and leaves verificationType at 3.
                        if (viewModel.signUpRequestBean?.verifyEmailCodeType == VerifyEmailCodeActivity.VerifyEmailCodeType.CHANGE_TOTP) {
                            viewModel.verificationType = 1
                            viewModel.txId = viewModel.signUpRequestBean?.txId
                        }
                        if (viewModel.signUpRequestBean?.verifySmsCodeType == VerifySmsCodeActivity.VerifySmsCodeType.CHANGE_TOTP) {
                            viewModel.verificationType = 3
                        }
                        // Assigning value rather than posting updates active observers
                        // synchronously, before twoFactorChangeBindApi runs.
                        viewModel.sendTypeLiveData.value = viewModel.signUpRequestBean?.sendCodeType?.value
                    }
                    viewModel.twoFactorChangeBindApi(binding.passwordView.getPassword())
                } else {
                    if (SpManager.isSpecialAccount()){
                        // Only the enable path writes the entered code back onto the bean; the
                        // change path reads tfaCode from it instead.
                        viewModel.signUpRequestBean?.tfaCode = binding.passwordView.getPassword()
                    }
                    viewModel.twoFactorEnableApi(binding.passwordView.getPassword())
                }
                binding.passwordView.hiddenSoftInputFromWindow()
            }

            override fun keyEnterPress(s: String?, isClick: Boolean) {
            }
        })
        // Show the keyboard shortly after the page is resumed
        viewLifecycleOwner.lifecycleScope.launch {
            // The block restarts on every return to RESUMED, and leaving that state cancels a
            // pending delay, so the keyboard is not shown on a paused page.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                delay(300)
                binding.passwordView.showSoftInput()
            }
        }
    }

}
