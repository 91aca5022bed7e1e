/*
 * Concrete first registration step that reuses the base fragment's form. After the base initView
 * it shows the stored country number as the area code, sets the mobile field's end icon from a
 * theme attribute and gives the Next button a lazily cached background.
 */
package cn.com.torrovo.page.user.register

import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import unnamed.ContextColorUtils
import unnamed.StringUtils3

class RegisterFirstFragment : RegisterFirstFragmentMain<RegisterPresenter, RegisterModel>() {

    private val backgroundResLazy2: Int by lazy { createBackgroundRes() }

    override fun initView() {
        super.initView()
        //设置国家区号
        val areaCodeWithPrefix = "+ ${SpManager.getCountryNum()}"
        // All whitespace is removed from whatever the formatter returns, so a returned "+ 44" ends
        // as "+44"; a null result stays null and is passed on as is.
        val areaCode = StringUtils3.formatBySeparator(areaCodeWithPrefix, " ")?.filterNot { it.isWhitespace() }
        with(getBinding()) {
            tvNextStep.setBackgroundResource(getBackgroundResId())
            etMobile.setEndIconResource(ContextColorUtils.getAttrResId(requireContext(), R.attr.icon1Cs))
            layMobile.setAreaCodeText(areaCode)
        }
    }

    open fun getBackgroundResId(): Int = backgroundResLazy2
    private fun createBackgroundRes(): Int = R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100

    companion object {
    }
}
