package cn.com.torrovo.page.user.openAccoGuide.lv3

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.applyStyle

/**
 * Same red tip as the information tab. The next button also gets its style (the bold face) after the
 * base view setup.
 */
class OpenLv3POAUploadFragment : OpenLv3POAUploadFragmentMain() {
    private val redColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.cf44040)
    }

    override fun initView() {
        super.initView()
        getBinding().apply {
            tvTip.setTextColor(redColor)
            tvNext.applyStyle()
        }
    }
}
