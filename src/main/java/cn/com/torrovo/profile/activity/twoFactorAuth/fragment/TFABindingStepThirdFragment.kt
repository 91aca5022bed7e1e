/*
 * Runs the last setup step, where the user enters a one-time code from the authenticator app to
 * confirm the binding. Typing in the password view toggles the confirm button, and the request to
 * bind is sent either when the view reports the code complete or when confirm is tapped. Both
 * paths read the code from the view and hand it to the shared view model. On a success notice it
 * posts an EventBus event and opens the result screen for the view model's business type. Each
 * time the screen resumes, the keyboard is raised after a short delay.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingSuccessResultActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFABindingViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import unnamed.TfaBindingStepThirdBinding
import unnamed.setDebounceClick

class TFABindingStepThirdFragment : BaseMvvmBindingFragment<TfaBindingStepThirdBinding>() {

    private val viewModel by activityViewModels<TFABindingViewModel>()

    override fun createObserver() {
        super.createObserver()
        binding.layoutOtp.passwordView.setPasswordListener(object : PasswordView.PasswordListener {
            override fun passwordChange(psw: String?) {
                updateButtonState()
            }

            override fun keyEnterPress(psw: String?, isQwertyView: Boolean) {}

            override fun passwordComplete() {
                // 隐藏软键盘
                binding.layoutOtp.passwordView.hiddenSoftInputFromWindow()
                // Submission happens here without waiting for confirm, so one code can reach the
                // view model from both this path and the button.
                viewModel.businessGoogleSecretBindApi(binding.layoutOtp.passwordView.getPassword())
            }
        })
        viewModel.bindTFASuccessNotify.observe(this) { onBindSuccess(it) }
        lifecycleScope.launch {
            // The block restarts each time the fragment reaches RESUMED and is cancelled when it
            // leaves, so a pending delay never raises the keyboard on a paused screen.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                delay(300)
                binding.layoutOtp.passwordView.showSoftInput()
            }
        }
    }

    private fun onBindSuccess(unit: Unit){
        // Subscribers elsewhere receive the key "google_tfa_bind_result" with true before the
        // result activity starts.
        EventBus.getDefault().post(DataEvent("google_tfa_bind_result", true))
        TFABindingSuccessResultActivity.start(requireActivity(), viewModel.businessType)
    }


    override fun initView() {
        binding.layoutOtp.tvPrompt.text = getString(R.string.submit_the_otp_new_authenticator)
        binding.layoutOtp.tvPaste.setDebounceClick { pasteFromClipboard(it) }
        // No length check here; the button relies on updateButtonState having disabled it for
        // codes that are not 6 characters.
        binding.layoutOtp.btnConfirm.setDebounceClick { viewModel.businessGoogleSecretBindApi(binding.layoutOtp.passwordView.getPassword()) }
    }

    private fun updateButtonState() {
        // Exactly 6 characters enables confirm; 5 or 7 disable it.
        val btnEnabled = binding.layoutOtp.passwordView.getPassword().length == 6
        binding.layoutOtp.btnConfirm.isEnabled = btnEnabled
    }

    private fun pasteFromClipboard(view: View) {
        binding.layoutOtp.passwordView.copyFromClip()
    }

}
