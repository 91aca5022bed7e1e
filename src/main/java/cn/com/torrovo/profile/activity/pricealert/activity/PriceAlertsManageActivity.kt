/*
 * Adjusts the price alerts management screen after the base class has set up its views. It adds
 * end padding to the title bar and styles the select-all text with the regular font and a theme
 * attribute color.
 */
package cn.com.torrovo.profile.activity.pricealert.activity

import androidx.appcompat.widget.AppCompatTextView

import cn.com.torrovo.R
import cn.com.torrovo.profile.activity.pricealert.viewmodel.PriceAlertsManageViewModel

import unnamed.ActivityPriceAlertsManageBinding
import unnamed.ContextColorUtils
import unnamed.ViewUtils2

class PriceAlertsManageActivity : PriceAlertsManageActivityMain<ActivityPriceAlertsManageBinding, PriceAlertsManageViewModel>() {

    override fun initView() {
        super.initView()

        // 5dp converted to px
        val end = (5 * resources.displayMetrics.density + 0.5f).toInt()
        // The padding is rounded to pixels, so density 2.75 gives 14 px. The call also resets
        // start, top and bottom padding to zero.
        mBinding.titleBar.setPadding(0, 0, end, 0)

        val selectAll: AppCompatTextView = mBinding.tvSelectAll
        ViewUtils2.setFontRegular(selectAll)
        selectAll.setTextColor(ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff))
    }

}
