/*
 * Information tab whose tip text turns red after the base view setup; create() returns this class.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv3

import androidx.core.content.ContextCompat
import cn.com.torrovo.R

class OpenLv3POAInfoFragment : OpenLv3POAInfoFragmentMain() {
    private val redColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.cf44040)
    }

    override fun initView() {
        super.initView()
        binding.tvTip.setTextColor(redColor)
    }
}
