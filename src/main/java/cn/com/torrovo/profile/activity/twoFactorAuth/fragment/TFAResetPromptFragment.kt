/*
 * Tints the prompt icon with a fixed colour resource, and clears the icon's background and padding
 * after the base view setup has run.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.fragment

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.TfaResetPromptBinding

class TFAResetPromptFragment : TFAResetPromptFragmentMain<TfaResetPromptBinding>() {
    /**
     * Resolved lazily because requireContext needs an attached fragment; the first read happens in
     * initView.
     */
    private val tintColorRes: Int by lazy {
        resolveTintColor()
    }

    private fun resolveTintColor(): Int {
        return ContextCompat.getColor(requireContext(), R.color.c034854)
    }

    override fun initView() {
        super.initView()
        with(binding.icon) {
            background = null
            setPadding(0, 0, 0, 0)
            imageTintList = ColorStateList.valueOf(tintColorRes)
        }
    }
}
