/*
 * Shows the second step of two-factor setup: it displays the authenticator secret key and QR code,
 * lets the user copy the key, and moves to the next step. Data comes only from the shared view
 * model's loadQrLiveData, which fills the views once a bean arrives. The copy button reads back
 * whatever text the key view currently shows. The next button only asks the shared view model to
 * advance the page.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.account.GoogleSecretGetBean
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFABindingViewModel
import unnamed.ImageLoader2
import unnamed.StringHelper
import unnamed.TfaBindingStepSecondBinding
import unnamed.setDebounceClick

import unnamed.ClipboardUtil
class TFABindingStepSecondFragment:BaseMvvmBindingFragment<TfaBindingStepSecondBinding>() {

    /**
     * Scoped to the host activity, so this step and the third step fragment get the same view
     * model instance and share its data and page state.
     */
    private val viewModel by activityViewModels<TFABindingViewModel>()

    override fun createObserver() {
        super.createObserver()
        viewModel.loadQrLiveData.observe(this) { bean ->
            showGoogleSecret(bean)
        }

    }

    private fun showGoogleSecret(bean: GoogleSecretGetBean?) {
        // A null bean leaves the views as they are, so the copy button keeps the visibility set by
        // the layout.
        bean?.let {
            binding.tvSecretKey.text = it.secretKey
            binding.btnCopy.visibility = View.VISIBLE
            ImageLoader2.load(this, bean.qrcodeImage, binding.ivQrCode)
        }
    }

    override fun initView() {
        binding.btnCopy.setDebounceClick { copySecretKey(it) }
        binding.btnNext.setDebounceClick { onNextClick(it) }
    }

    private fun copySecretKey(view: View) {
        // Copies the text currently shown, not the bean, so the value copied is always the one the
        // user sees.
        ClipboardUtil.copyText(binding.tvSecretKey.text.toString(), getString(R.string.success))
    }

    private fun onNextClick(view: View) {
        viewModel.nextPage()
    }

}
