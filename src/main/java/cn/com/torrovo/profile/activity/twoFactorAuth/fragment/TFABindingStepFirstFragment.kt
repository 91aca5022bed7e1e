/*
 * Extends the first binding step by setting up the disclaimer text after the parent's view setup.
 * It passes set the disclaimer string, a fixed color resource, two boolean flags and a callback
 * that opens the disclaimer activity, then applies the regular font.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.fragment

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import cn.com.torrovo.R
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.DisclaimerActivity
import unnamed.TfaBindingStepFirstBinding

class TFABindingStepFirstFragment : TFABindingStepFirstFragmentMain<TfaBindingStepFirstBinding>() {
    override fun initView() {
        super.initView()
        binding.tvDisclaimer.set(
            getString(R.string.disclaimer),
            ContextCompat.getColor(requireContext(), R.color.ce35728),
            false,
            true
        ) {
            openActivity(DisclaimerActivity::class.java)
        }
        binding.tvDisclaimer.typeface = ResourcesCompat.getFont(requireContext(), R.font.gilroy_regular)
    }
}
