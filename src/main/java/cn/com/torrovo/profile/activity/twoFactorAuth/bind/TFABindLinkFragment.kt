/*
 * Reuses the base link step. After the base view setup, it sets all three step labels to one fixed
 * color resource, so they always match whatever the base class applied.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.bind

import androidx.core.content.ContextCompat

import cn.com.torrovo.R

import unnamed.BaseTFALinkFragment

class TFABindLinkFragment : BaseTFALinkFragment(){
    override fun initView() {
        super.initView()
        binding.tvStep1.setTextColor(ContextCompat.getColor(requireContext(),R.color.cffffff))
        binding.tvStep2.setTextColor(ContextCompat.getColor(requireContext(),R.color.cffffff))
        binding.tvStep3.setTextColor(ContextCompat.getColor(requireContext(),R.color.cffffff))
    }
}
