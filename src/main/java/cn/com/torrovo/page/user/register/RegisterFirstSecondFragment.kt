/*
 * Sets up the second registration step. After the base initView it sets the header end icon and
 * shows the number being registered, built from the request bean's countryNum and mobile, with
 * whitespace stripped from the area-code part.
 */
package cn.com.torrovo.page.user.register

import cn.com.torrovo.R
import unnamed.ContextColorUtils
import unnamed.StringUtils3

class RegisterFirstSecondFragment : RegisterFirstSecondFragmentMain<RegisterFirstSecondPresenter, RegisterModel>() {

    override fun initView() {
        super.initView()
        //设置国家区号
        val areaCodeWithPrefix = "+ ${presenter.registerRequestBean.countryNum}"
        val areaCode = StringUtils3.formatBySeparator(areaCodeWithPrefix, " ")?.filterNot { it.isWhitespace() }
        binding.mHeaderBar.run {
            setEndIconResource(ContextColorUtils.getAttrResId(requireContext(), R.attr.icon1Cs))
        }
        binding.tvMobile.run {
            text = StringUtils3.formatBySeparator("$areaCode ${presenter.registerRequestBean.mobile}", " ")
        }
    }
}
