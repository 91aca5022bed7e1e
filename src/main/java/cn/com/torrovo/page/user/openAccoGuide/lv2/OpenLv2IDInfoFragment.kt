/*
 * Adds one tweak to the ID-information fragment: after the base initView, the tip text takes the
 * cf44040 colour, resolved lazily once the fragment is attached.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv2

import androidx.core.content.ContextCompat
import cn.com.torrovo.R

class OpenLv2IDInfoFragment : OpenLv2IDInfoFragmentMain() {

    private val errorColor by lazy { ContextCompat.getColor(requireContext(), R.color.cf44040) }

    override fun initView() {
        super.initView()
        binding.tvTip.setTextColor(errorColor)
    }

}
